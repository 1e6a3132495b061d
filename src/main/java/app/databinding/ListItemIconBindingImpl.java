/*
 * Builds the icon list item binding with the same id table and slot layout as the plain list item;
 * the only difference is that slot 4 is cast to AppCompatImageView. mapBindings fills seven slots,
 * and the constructor hands them to the base, clears the container's tag, stores the binding on
 * the root and requests a first rebind. dirtyFlags is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.ViewIds;

public class ListItemIconBindingImpl extends ListItemIconBinding  {

    // View id -> index in the mapped bindings array
    private static final SparseIntArray idToIndex;
    static {


        idToIndex = new SparseIntArray();
        idToIndex.put(ViewIds.contentLayout, 1);
        idToIndex.put(ViewIds.rightPanel, 2);
        idToIndex.put(ViewIds.leftPanel, 3);
        idToIndex.put(ViewIds.avatar, 4);
        idToIndex.put(ViewIds.titleText, 5);
        idToIndex.put(ViewIds.icon, 6);

    }

    /**
     * Starts with all bits set, so hasPendingBindings is true from construction until
     * executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    public ListItemIconBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, idToIndex));
    }

    private ListItemIconBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // A ClassCastException here means the view with ViewIds.avatar in the inflated layout is
        // not an AppCompatImageView.
        super(bindingComponent, view, 0,
            (RelativeLayout) bindings[0],
            (AppCompatImageView) bindings[4],
            (ImageView) bindings[6],
            (LinearLayout) bindings[3],
            (LinearLayout) bindings[2],
            (RelativeLayout) bindings[1],
            (TextView) bindings[5]);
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
     * requestRebind() is called outside the lock once the flag is set.
     */
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
