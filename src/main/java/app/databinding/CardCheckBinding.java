/*
 * Binds a card row layout whose root is a CardView holding a label, a description and a check box,
 * and passes those three views to the shared check-row base. The constructor maps the view tree,
 * clears the root's tag, registers itself on the root and marks itself dirty. The rebind that
 * follows only clears the dirty flag, because no values are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public class CardCheckBinding extends CheckRowBindingBase {
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is always the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final CardView cardView;
    /**
     * Starts at -1, with all bits set, so the binding reports pending work before any bind has
     * run.
     */
    private long pendingFlags = -1;

    // view id -> index in the bindings array
    static {
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.label, 1);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.description, 2);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.check_box, 3);
    }

    public CardCheckBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, viewIdMap));
    }

    private CardCheckBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The check box is passed first although it sits in slot 3, because the argument order
        // must follow the base parameters and not the map.
        super(component, root, 0, (CheckBox) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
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
