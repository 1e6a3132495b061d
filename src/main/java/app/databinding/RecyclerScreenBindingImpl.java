/*
 * Builds the list screen binding from an inflated view. mapBindings fills an eleven-slot array
 * from the id table, and the private constructor casts each slot into the base field order, with
 * slot 0 becoming errorState. It then clears the errorState tag, stores the binding on the root
 * view and requests a first rebind. markDirty and executeBindings set and clear dirtyFlags, which
 * hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.ViewIds;

public class RecyclerScreenBindingImpl extends RecyclerScreenBinding  {

    // View id -> index in the mapped bindings array
    private static final SparseIntArray idToIndex;
    static {


        // Ten ids fill slots 1 to 10, so mapBindings is asked for 11 slots. An id with no matching
        // view in the inflated layout leaves its slot null, and the matching field is then null.
        idToIndex = new SparseIntArray();
        idToIndex.put(ViewIds.emptyState, 1);
        idToIndex.put(ViewIds.emptyText, 2);
        idToIndex.put(ViewIds.pageSpinner, 3);
        idToIndex.put(ViewIds.emptyIcon, 4);
        idToIndex.put(ViewIds.contentState, 5);
        idToIndex.put(ViewIds.recycler, 6);
        idToIndex.put(ViewIds.loadingSpinner, 7);
        idToIndex.put(ViewIds.frame, 8);
        idToIndex.put(ViewIds.errorText, 9);
        idToIndex.put(ViewIds.container, 10);

    }

    private long dirtyFlags = -1L;

    public RecyclerScreenBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, idToIndex));
    }

    private RecyclerScreenBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        super(bindingComponent, view, 0,
            (RelativeLayout) bindings[10],
            (FrameLayout) bindings[8],
            (ConstraintLayout) bindings[1],
            (ConstraintLayout) bindings[5],
            (ConstraintLayout) bindings[0],
            (ProgressBar) bindings[7],
            (RecyclerView) bindings[6],
            (ImageView) bindings[4],
            (ProgressBar) bindings[3],
            (TextView) bindings[2],
            (TextView) bindings[9]);
        // errorState comes from slot 0, the one slot not listed in the id table, so it is the view
        // whose binding tag is cleared here.
        this.errorState.setTag(null);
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
     * The flag is set under the lock and requestRebind() is invoked after the lock is released.
     */
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
