/*
 * Binds a layout whose ConstraintLayout root holds a linear container, a progress bar and a
 * RecyclerView. The public constructor maps the tree into four slots: the root plus the three ids
 * in the static map. The private constructor passes slots 3, 2 and 1 to ContentBinding and keeps
 * slot 0 as rootLayout. One dirty flag links invalidateAll, executeBindings and
 * hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.ViewIds;

public class RecyclerProgressBinding extends ContentBinding {
    // Maps view ids to their slots in the bindings array
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Starts at -1 so a pending binding is reported from construction; invalidateAll then sets it
     * to 1, and executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public RecyclerProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }

    static {
        viewIndexMap.put(ViewIds.recyclerView, 1);
        viewIndexMap.put(ViewIds.progressBar, 2);
        viewIndexMap.put(ViewIds.linearContainer, 3);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    private RecyclerProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (ProgressBar) bindings[2], (RecyclerView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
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
