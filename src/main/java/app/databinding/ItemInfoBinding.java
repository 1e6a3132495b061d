/*
 * Holds typed references to the views of an item info layout: two images, a relative container and
 * three text views. It has no inflate helper. A subclass finds the views and passes them to the
 * protected constructor, which stores them in public final fields after the base constructor runs.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemInfoBinding extends ViewDataBinding {

    public final ImageView imageIcon;
    public final TextView textName;
    public final ImageView imageAvatar;
    public final RelativeLayout relativeContainer;
    public final TextView textSubtitle;
    public final TextView textTime;

    protected ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageIcon, TextView textName, ImageView imageAvatar,
            RelativeLayout relativeContainer, TextView textSubtitle, TextView textTime) {
        super(_bindingComponent, _root, _localFieldCount);

        this.imageIcon = imageIcon;
        this.textName = textName;
        this.imageAvatar = imageAvatar;
        this.relativeContainer = relativeContainer;
        this.textSubtitle = textSubtitle;
        this.textTime = textTime;
    }
}
