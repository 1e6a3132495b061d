/*
 * Holds typed references to eight views of a screen that includes a Lottie animation view, one
 * public final field each, assigned once by the protected constructor. No inflate helper or
 * binding logic is declared here; a subclass finds the views and passes them in the constructor's
 * parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieScreenBinding extends ViewDataBinding {

    public final TextView titleText;
    public final RelativeLayout container;
    public final FrameLayout frame;
    public final LinearLayout panel;
    public final LottieAnimationView animation;
    public final ImageView icon;
    public final TextView subtitleText;
    public final TextView footerText;

    /**
     * titleText comes first and container second. Because three parameters are TextView, a caller
     * must follow this order exactly, since swapped TextViews still compile.
     */
    protected LottieScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, RelativeLayout container, FrameLayout frame,
            LinearLayout panel, LottieAnimationView animation, ImageView icon,
            TextView subtitleText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.frame = frame;
        this.panel = panel;
        this.animation = animation;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
