/*
 * Holds the same seven views as the plain list item binding as public final fields set once by the
 * protected constructor, except that avatar is typed as AppCompatImageView. No inflate helper is
 * declared, so a subclass constructor supplies every view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemIconBinding extends ViewDataBinding {

    public final RelativeLayout container;
    public final AppCompatImageView avatar;
    public final ImageView icon;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final RelativeLayout contentLayout;
    public final TextView titleText;

    /**
     * The parameter type requires an AppCompatImageView for avatar at compile time, while the
     * subclass's cast from the mapped array checks it at run time.
     */
    protected ListItemIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout container, AppCompatImageView avatar, ImageView icon,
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
