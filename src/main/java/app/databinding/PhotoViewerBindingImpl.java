/*
 * Builds the photo viewer binding from an inflated view. mapBindings fills a seven-slot array from
 * the id table, and the constructor casts the slots into the base fields, with slot 0 becoming
 * topBar. It then clears topBar's tag, stores the binding on the root and requests a first rebind.
 * dirtyFlags is the only state: markDirty sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.ViewIds;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewerBindingImpl extends PhotoViewerBinding  {

    // View id -> index in the mapped bindings array
    private static final SparseIntArray idToIndex;
    static {


        // Six ids fill slots 1 to 6. Slot 0 is not in the table and is passed as topBar.
        idToIndex = new SparseIntArray();
        idToIndex.put(ViewIds.photo, 1);
        idToIndex.put(ViewIds.imageLeft, 2);
        idToIndex.put(ViewIds.bottomBar, 3);
        idToIndex.put(ViewIds.imageRight, 4);
        idToIndex.put(ViewIds.divider, 5);
        idToIndex.put(ViewIds.shareButton, 6);

    }

    /**
     * Starts at -1L, which makes hasPendingBindings true from construction until executeBindings
     * first runs.
     */
    private long dirtyFlags = -1L;

    public PhotoViewerBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, idToIndex));
    }

    private PhotoViewerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        super(bindingComponent, view, 0,
            (ImageView) bindings[2],
            (ImageView) bindings[4],
            (PhotoView) bindings[1],
            (ConstraintLayout) bindings[0],
            (ConstraintLayout) bindings[3],
            (ImageView) bindings[6],
            (View) bindings[5]);
        this.topBar.setTag(null);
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
     * The flag is written under the lock, and requestRebind() runs only after the lock is released.
     */
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
