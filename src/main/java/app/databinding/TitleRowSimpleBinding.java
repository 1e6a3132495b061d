/*
 * Binds the title row layout by mapping its tree into five slots: the LinearLayout root in slot 0
 * and four views found by id in slots 1 to 4. The private constructor casts the slots into the
 * parent's fields, with the root landing in linearRoot, so no extra root field is kept.
 * invalidateAll, executeBindings and hasPendingBindings share one dirty flag that marks whether a
 * rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.ViewIds;

public class TitleRowSimpleBinding extends TitleRowBinding {
    // Maps view ids to their slots in the bindings array
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    private long dirtyFlags = -1;

    public TitleRowSimpleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexMap));
    }

    static {
        viewIndexMap.put(ViewIds.textRowFirst, 1);
        viewIndexMap.put(ViewIds.constraintRowRoot, 2);
        viewIndexMap.put(ViewIds.textRowSecond, 3);
        viewIndexMap.put(ViewIds.textRowThird, 4);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    private TitleRowSimpleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // constraintRoot comes from slot 2 and textFirst from slot 1, so the argument order here
        // tracks the parent's parameters rather than the slot numbers.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ConstraintLayout) bindings[2],
                (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
        // Clears the tag used to find the root, then setRootTag registers this binding on the root
        // view. invalidateAll follows so that a rebind is requested from the start.
        this.linearRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }
}
