/*
 * Builds the panel item binding from an inflated view. mapBindings fills a six-slot array from the
 * id table, and the constructor passes slots 1 to 5 to the base and keeps slot 0, which the table
 * does not list, as rootLayout. It then clears the rootLayout tag, stores the binding on the view
 * and requests a first rebind. dirtyFlags is the only state.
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

public class PanelItemBindingImpl extends PanelItemBinding  {

    // View id -> index in the mapped bindings array
    private static final SparseIntArray idToIndex;
    static {


        // Ids and field names do not line up by name: ViewIds.rightPanel fills slot 1, which is
        // passed as panel, and ViewIds.avatar fills slot 2, which is passed as icon.
        idToIndex = new SparseIntArray();
        idToIndex.put(ViewIds.rightPanel, 1);
        idToIndex.put(ViewIds.avatar, 2);
        idToIndex.put(ViewIds.subtitleText, 3);
        idToIndex.put(ViewIds.panelTitleText, 4);
        idToIndex.put(ViewIds.panelDivider, 5);

    }

    /**
     * Kept so its tag can be cleared; no base field holds it.
     */
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public PanelItemBindingImpl(DataBindingComponent bindingComponent, android.view.View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, idToIndex));
    }

    private PanelItemBindingImpl(DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {

        super(bindingComponent, view, 0,
            (ImageView) bindings[2],
            (LinearLayout) bindings[1],
            (View) bindings[5],
            (TextView) bindings[4],
            (TextView) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
     * requestRebind() runs outside the synchronized block.
     */
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
