/*
 * Builds the list item binding from an inflated view. mapBindings fills a seven-slot array using
 * the id table, and the private constructor casts the slots to the base's field types, with slot 0
 * as container. It then clears the container's tag, stores the binding on the root view and
 * requests a first rebind. No variables are bound, so dirtyFlags is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.ViewIds;

public class ListItemBindingImpl extends ListItemBinding  {

    // View id -> index in the mapped bindings array
    private static final SparseIntArray idToIndex;
    static {


        // Six ids take slots 1 to 6, which gives the array size of 7 passed to mapBindings.
        idToIndex = new SparseIntArray();
        idToIndex.put(ViewIds.contentLayout, 1);
        idToIndex.put(ViewIds.rightPanel, 2);
        idToIndex.put(ViewIds.leftPanel, 3);
        idToIndex.put(ViewIds.avatar, 4);
        idToIndex.put(ViewIds.titleText, 5);
        idToIndex.put(ViewIds.icon, 6);

    }

    private long dirtyFlags = -1L;

    public ListItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, idToIndex));
    }

    private ListItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        super(bindingComponent, view, 0,
            (RelativeLayout) bindings[0],
            (ImageView) bindings[4],
            (ImageView) bindings[6],
            (LinearLayout) bindings[3],
            (LinearLayout) bindings[2],
            (RelativeLayout) bindings[1],
            (TextView) bindings[5]);
        // This runs after the base constructor so that container is already assigned. setRootTag
        // lets DataBindingUtil.getBinding find this binding from the view.
        this.container.setTag(null);
        setRootTag(view);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * requestRebind() is called outside the synchronized block, after the flag is set.
     */
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
