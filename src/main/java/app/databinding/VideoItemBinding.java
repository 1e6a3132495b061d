/*
 * Binds the video preview layout by mapping six ids to slots 1 to 6, with the root
 * ConstraintLayout in slot 0. It passes these views to the video preview base, which stores them
 * as public fields. Creation marks the binding dirty, and the bind step only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class VideoItemBinding extends VideoPreviewBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long pendingFlags = -1;

    // view id -> index in the bindings array
    static {
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.video_view, 1);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.icon, 2);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.controls, 3);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.play_button, 4);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.overlay, 5);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.close_button, 6);
    }

    public VideoItemBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIdMap));
    }

    private VideoItemBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Slot 2, the view with id icon, becomes thumbnail, and slot 0, the root, becomes the
        // base's root field.
        super(component, root, 0, (ImageView) bindings[2], (ImageView) bindings[4],
                (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[3],
                (ImageView) bindings[6], (VideoView) bindings[1], (View) bindings[5]);

        // Here this.root is the base's ConstraintLayout field, while the bare root on the next
        // line is the constructor's View parameter. Both hold slot 0's view, since mapBindings
        // places the root there.
        this.root.setTag(null);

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
