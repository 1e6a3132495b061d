/*
 * Holds typed references to the five views of the avatar list layout, one public final field each,
 * set once by the protected constructor from views a subclass has already found. The static
 * inflate helpers inflate LayoutRes.avatarList with no parent and without attaching, then cast the
 * result to this type. The one-argument form forwards to the two-argument form with a null binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.LayoutRes;

public abstract class AvatarListBinding extends ViewDataBinding {

    public final ImageView avatar;
    public final ImageView icon;
    public final ConstraintLayout container;
    public final RecyclerView recycler;
    public final TextView emptyText;

    protected AvatarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView avatar, ImageView icon, ConstraintLayout container,
            RecyclerView recycler, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.icon = icon;
        this.container = container;
        this.recycler = recycler;
        this.emptyText = emptyText;
    }

    /**
     * Passes no binding component. Only this overload calls DataBindingUtil.getDefaultComponent().
     */
    public static AvatarListBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static AvatarListBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // The cast assumes the inflated layout is bound by a subclass of this type. With a null
        // parent and attachToRoot false, the root view is returned unattached.
        return (AvatarListBinding)
                inflateInternal(inflater, LayoutRes.avatarList, null, false, bindingComponent);
    }
}
