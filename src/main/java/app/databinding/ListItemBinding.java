/*
 * Holds typed references to the seven views of a list item layout, one public final field each,
 * assigned once by the protected constructor from views a subclass has already found. No inflate
 * helper is declared here, so a subclass constructor supplies every view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {

    public final RelativeLayout container;
    public final ImageView avatar;
    public final ImageView icon;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final RelativeLayout contentLayout;
    public final TextView titleText;

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout container, ImageView avatar, ImageView icon,
            LinearLayout leftPanel, LinearLayout rightPanel, RelativeLayout contentLayout,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.avatar = avatar;
        this.icon = icon;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }
}
