/*
 * Holds typed references to five views of a panel item layout, assigned once by the protected
 * constructor. divider is typed as a plain View, so any view class fits that slot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PanelItemBinding extends ViewDataBinding {

    public final ImageView icon;
    public final LinearLayout panel;
    public final View divider;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * titleText and subtitleText are both TextView, so their order here is the only thing that
     * tells them apart.
     */
    protected PanelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, LinearLayout panel, View divider, TextView titleText,
            TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.panel = panel;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
