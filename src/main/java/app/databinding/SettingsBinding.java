/*
 * Holds typed references to a settings screen layout with thirty-eight views. These include
 * constraint containers for the main area, header, footer, four rows and two panels, plus eight
 * linear rows, eight arrow images, three switches, and title, subtitle, label and three value
 * texts. It also holds a card, an icon, and the outer relative and frame containers. A subclass
 * resolves every view and passes them to the protected constructor in parameter order, and the
 * constructor stores each one in a public final field after the base binding is set up. inflate
 * passes a null component on to inflateWithComponent, which always inflates the layout without a
 * parent and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.LayoutIds;

public abstract class SettingsBinding extends ViewDataBinding {

    public final RelativeLayout relativeRoot;
    public final FrameLayout frameContainer;
    public final ConstraintLayout constraintMain;
    public final ImageView imageIcon;
    public final ConstraintLayout constraintHeader;
    public final CardView cardPrimary;
    public final ConstraintLayout constraintRow1;
    public final ConstraintLayout constraintRow2;
    public final ConstraintLayout constraintRow3;
    public final TextView textTitle;
    public final TextView textSubtitle;
    public final ConstraintLayout constraintRow4;
    public final ImageView imageArrow1;
    public final ImageView imageArrow2;
    public final ImageView imageArrow3;
    public final ImageView imageArrow4;
    public final ImageView imageArrow5;
    public final ImageView imageArrow6;
    public final ImageView imageArrow7;
    public final ImageView imageArrow8;
    public final LinearLayout linearRow1;
    public final LinearLayout linearRow2;
    public final LinearLayout linearRow3;
    public final LinearLayout linearRow4;
    public final ConstraintLayout constraintFooter;
    public final LinearLayout linearRow5;
    public final LinearLayout linearRow6;
    public final LinearLayout linearRow7;
    public final LinearLayout linearRow8;
    public final SwitchCompat switchFirst;
    public final SwitchCompat switchSecond;
    public final SwitchCompat switchThird;
    public final TextView textLabel;
    public final ConstraintLayout constraintPanel1;
    public final ConstraintLayout constraintPanel2;
    public final TextView textValue1;
    public final TextView textValue2;
    public final TextView textValue3;

    /**
     * Parameters are positional and many share a type: nine ConstraintLayout, eight LinearLayout,
     * nine ImageView, six TextView and three SwitchCompat. A swapped pair of same-typed arguments
     * therefore compiles and only surfaces as the wrong view behind a field. Keep the parameter
     * list, the field list and every subclass's super call in the same order.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout relativeRoot, FrameLayout frameContainer,
            ConstraintLayout constraintMain, ImageView imageIcon, ConstraintLayout constraintHeader,
            CardView cardPrimary, ConstraintLayout constraintRow1, ConstraintLayout constraintRow2,
            ConstraintLayout constraintRow3, TextView textTitle, TextView textSubtitle,
            ConstraintLayout constraintRow4, ImageView imageArrow1, ImageView imageArrow2,
            ImageView imageArrow3, ImageView imageArrow4, ImageView imageArrow5,
            ImageView imageArrow6, ImageView imageArrow7, ImageView imageArrow8,
            LinearLayout linearRow1, LinearLayout linearRow2, LinearLayout linearRow3,
            LinearLayout linearRow4, ConstraintLayout constraintFooter, LinearLayout linearRow5,
            LinearLayout linearRow6, LinearLayout linearRow7, LinearLayout linearRow8,
            SwitchCompat switchFirst, SwitchCompat switchSecond, SwitchCompat switchThird,
            TextView textLabel, ConstraintLayout constraintPanel1, ConstraintLayout constraintPanel2,
            TextView textValue1, TextView textValue2, TextView textValue3) {
        // The base binding must exist before the fields are set. SettingsFullBinding passes 0 as
        // the local field count, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);

        this.relativeRoot = relativeRoot;
        this.frameContainer = frameContainer;
        this.constraintMain = constraintMain;
        this.imageIcon = imageIcon;
        this.constraintHeader = constraintHeader;
        this.cardPrimary = cardPrimary;
        this.constraintRow1 = constraintRow1;
        this.constraintRow2 = constraintRow2;
        this.constraintRow3 = constraintRow3;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.constraintRow4 = constraintRow4;
        this.imageArrow1 = imageArrow1;
        this.imageArrow2 = imageArrow2;
        this.imageArrow3 = imageArrow3;
        this.imageArrow4 = imageArrow4;
        this.imageArrow5 = imageArrow5;
        this.imageArrow6 = imageArrow6;
        this.imageArrow7 = imageArrow7;
        this.imageArrow8 = imageArrow8;
        this.linearRow1 = linearRow1;
        this.linearRow2 = linearRow2;
        this.linearRow3 = linearRow3;
        this.linearRow4 = linearRow4;
        this.constraintFooter = constraintFooter;
        this.linearRow5 = linearRow5;
        this.linearRow6 = linearRow6;
        this.linearRow7 = linearRow7;
        this.linearRow8 = linearRow8;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.switchThird = switchThird;
        this.textLabel = textLabel;
        this.constraintPanel1 = constraintPanel1;
        this.constraintPanel2 = constraintPanel2;
        this.textValue1 = textValue1;
        this.textValue2 = textValue2;
        this.textValue3 = textValue3;
    }

    /**
     * The component returned by getDefaultComponent is not passed on; inflateWithComponent
     * receives null instead.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, null);
    }

    /**
     * With a null parent and attachToRoot false, the XML root's layout parameters are not applied
     * and the caller must attach the returned root itself. The cast fails if the inflated layout's
     * binding is not a SettingsBinding.
     */
    public static SettingsBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        return (SettingsBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.settings, null, false, bindingComponent);
    }
}
