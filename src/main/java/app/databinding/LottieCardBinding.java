/*
 * Holds typed references to a card layout with nineteen views. These are three cards, a title and
 * four labels, three icons plus a badge, a switch, an animation view, a spacer, and relative,
 * frame, linear and constraint containers. A subclass resolves the views and passes them to the
 * protected constructor in parameter order, and the constructor stores each one in a public final
 * field after the base binding is built. inflate forwards to inflateWithComponent with a null
 * component, and the layout is always inflated without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mimenia.lockmessages.LayoutIds;

public abstract class LottieCardBinding extends ViewDataBinding {

    public final RelativeLayout relativeRoot;
    public final FrameLayout frameContainer;
    public final CardView cardFirst;
    public final CardView cardSecond;
    public final CardView cardThird;
    public final TextView textTitle;
    public final ImageView imageIcon1;
    public final ImageView imageIcon2;
    public final ImageView imageIcon3;
    public final LinearLayout linearContent;
    public final SwitchCompat switchToggle;
    /**
     * In LottieCardFullBinding this field receives the layout's root view, slot 0 of the mapped
     * array, so it doubles as the binding's root.
     */
    public final ConstraintLayout constraintRoot;
    public final LottieAnimationView animationView;
    public final ImageView imageBadge;
    public final Space spaceGap;
    public final TextView textLabel1;
    public final TextView textLabel2;
    public final TextView textLabel3;
    public final TextView textLabel4;

    /**
     * Parameters are positional and several share a type (five ImageView-typed views counting the
     * badge, five TextView), so swapped arguments compile and only show up as the wrong view in a
     * field.
     */
    protected LottieCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout relativeRoot, FrameLayout frameContainer, CardView cardFirst,
            CardView cardSecond, CardView cardThird, TextView textTitle, ImageView imageIcon1,
            ImageView imageIcon2, ImageView imageIcon3, LinearLayout linearContent,
            SwitchCompat switchToggle, ConstraintLayout constraintRoot,
            LottieAnimationView animationView, ImageView imageBadge, Space spaceGap,
            TextView textLabel1, TextView textLabel2, TextView textLabel3, TextView textLabel4) {
        super(_bindingComponent, _root, _localFieldCount);

        this.relativeRoot = relativeRoot;
        this.frameContainer = frameContainer;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.textTitle = textTitle;
        this.imageIcon1 = imageIcon1;
        this.imageIcon2 = imageIcon2;
        this.imageIcon3 = imageIcon3;
        this.linearContent = linearContent;
        this.switchToggle = switchToggle;
        this.constraintRoot = constraintRoot;
        this.animationView = animationView;
        this.imageBadge = imageBadge;
        this.spaceGap = spaceGap;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.textLabel3 = textLabel3;
        this.textLabel4 = textLabel4;
    }

    public static LottieCardBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, null);
    }

    /**
     * With a null parent and attachToRoot false, the XML root's layout parameters are not applied
     * and the caller must attach the returned root view itself. The cast fails if the layout's
     * binding is not a LottieCardBinding.
     */
    public static LottieCardBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        return (LottieCardBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.lottieCard, null, false, bindingComponent);
    }
}
