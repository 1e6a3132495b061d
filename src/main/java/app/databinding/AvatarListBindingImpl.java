/*
 * Builds the concrete avatar list binding from a view that is already inflated. The id table tells
 * mapBindings which array slot each found view goes in, the private constructor casts those slots
 * into the base fields, then the root is tagged and a first rebind is requested. No variables are
 * bound, so the dirty flag is the only state; markDirty sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.ViewIds;

public class AvatarListBindingImpl extends AvatarListBinding  {

    // View id -> index in the mapped bindings array
    private static final SparseIntArray idToIndex;
    static {


        // Slots start at 1 because slot 0 is left for the root view, so four ids need an array of
        // five, which is the 5 passed to mapBindings.
        idToIndex = new SparseIntArray();
        idToIndex.put(ViewIds.imageLeft, 1);
        idToIndex.put(ViewIds.imageRight, 2);
        idToIndex.put(ViewIds.listEmptyText, 3);
        idToIndex.put(ViewIds.listRecycler, 4);

    }

    /**
     * Starts at -1L, with all bits set, so hasPendingBindings reports true before the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public AvatarListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, idToIndex));
    }

    private AvatarListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        super(bindingComponent, view, 0,
            (ImageView) bindings[1],
            (ImageView) bindings[2],
            (ConstraintLayout) bindings[0],
            (RecyclerView) bindings[4],
            (TextView) bindings[3]);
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
     * The flag is written under the lock, and requestRebind() is called after the lock is released.
     */
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
