/*
 * Abstract holder for the video preview layout that exposes the thumbnail, play and close buttons,
 * control bar, VideoView and overlay as public final fields. Its static helpers build the layout
 * without attaching it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class VideoPreviewBinding extends ViewDataBinding {
    public final ImageView thumbnail;
    public final ImageView playButton;
    public final ConstraintLayout root;
    public final ConstraintLayout controls;
    public final ImageView closeButton;
    public final VideoView videoView;
    public final View overlay;

    /**
     * The parameter root shadows the field. The View goes to ViewDataBinding, and root1 is what
     * fills the public root field.
     */
    protected VideoPreviewBinding(Object bindingComponent, View root, int localFieldCount,
                                  ImageView thumbnail, ImageView playButton, ConstraintLayout root1,
                                  ConstraintLayout controls, ImageView closeButton,
                                  VideoView videoView, View overlay) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.playButton = playButton;
        this.root = root1;
        this.controls = controls;
        this.closeButton = closeButton;
        this.videoView = videoView;
        this.overlay = overlay;
    }

    public static VideoPreviewBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithOwner(inflater, null);
    }

    public static VideoPreviewBinding inflateWithOwner(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching. The cast throws if the layout is bound to
        // a type outside this hierarchy.
        return (VideoPreviewBinding) ViewDataBinding.inflateInternal(inflater, com.mimenia.lockmessages.LayoutRes.video_preview, null, false, bindingComponent);
    }
}
