/*
 * Holds typed references to the seven views of the photo viewer layout, including a PhotoView for
 * the image, each a public final field set once in the protected constructor. The inflate helpers
 * inflate LayoutRes.photoViewer with no parent and without attaching, then cast to this type. The
 * one-argument form forwards a null binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.LayoutRes;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class PhotoViewerBinding extends ViewDataBinding {

    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final PhotoView photo;
    public final ConstraintLayout topBar;
    public final ConstraintLayout bottomBar;
    public final ImageView shareButton;
    public final View divider;

    /**
     * imageLeft, imageRight and shareButton are all ImageView, and topBar and bottomBar are both
     * ConstraintLayout. The argument order is therefore the only thing that pairs each view with
     * its field.
     */
    protected PhotoViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageLeft, ImageView imageRight, PhotoView photo,
            ConstraintLayout topBar, ConstraintLayout bottomBar, ImageView shareButton,
            View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.photo = photo;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.shareButton = shareButton;
        this.divider = divider;
    }

    /**
     * Passes no binding component. Only this overload calls DataBindingUtil.getDefaultComponent(); the two-argument
     * form skips it.
     */
    public static PhotoViewerBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static PhotoViewerBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        return (PhotoViewerBinding)
                inflateInternal(inflater, LayoutRes.photoViewer, null, false, bindingComponent);
    }
}
