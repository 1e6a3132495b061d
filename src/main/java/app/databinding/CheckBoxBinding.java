/*
 * Binds a layout that is a single CheckBox at its root. It has no id table, so mapBindings fills a
 * one-slot array with just the root. The check box is held privately and not exposed; setup and
 * dirty tracking follow the same steps as the sibling bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

public class CheckBoxBinding extends CheckBoxBindingBase {
    /**
     * Null because no child view needs a slot; only the root at index 0 is collected.
     */
    private static final SparseIntArray viewIdMap = null;
    private final CheckBox checkBox;
    private long pendingFlags = -1;

    public CheckBoxBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, viewIdMap));
    }

    private CheckBoxBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.checkBox = (CheckBox) bindings[0];
        this.checkBox.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind();
    }
}
