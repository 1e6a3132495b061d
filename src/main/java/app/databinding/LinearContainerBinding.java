/*
 * Binds a layout whose only mapped view is a root LinearLayout, which it keeps private. With a
 * null id table, mapBindings fills just slot 0. It extends the toolbar base, which adds no fields.
 * Creation registers the binding on the root and marks it dirty, and the rebind only clears that
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public class LinearContainerBinding extends ToolbarBindingBase {
    private static final SparseIntArray viewIdMap = null;
    private final LinearLayout container;
    /**
     * -1 counts as dirty until executeBindings first runs and sets it to 0.
     */
    private long pendingFlags = -1;

    public LinearContainerBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, viewIdMap));
    }

    private LinearContainerBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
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
