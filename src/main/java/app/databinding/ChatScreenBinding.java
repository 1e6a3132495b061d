/*
 * Exposes twenty views of the chat screen layout as public final fields, assigned once in the
 * protected constructor from views a subclass has already looked up. The inflate helpers inflate
 * LayoutRes.chatScreen into an optional parent and cast the result. The three-argument form
 * forwards with a null binding component, and the four-argument form passes the component through
 * to inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.LayoutRes;

public abstract class ChatScreenBinding extends ViewDataBinding {

    public final RelativeLayout container;
    public final FrameLayout frame;
    public final LinearLayout header;
    public final ImageView logo;
    public final ConstraintLayout toolbar;
    public final ImageView menuIcon;
    public final TextView titleText;
    public final ConstraintLayout searchBar;
    public final ImageView searchIcon;
    public final LinearLayout tabBar;
    public final TextView tabLabel;
    public final ImageView tabIcon;
    public final LinearLayout bottomBar;
    public final RecyclerView recycler;
    public final TextView emptyText;
    public final AppCompatButton actionButton;
    public final ConstraintLayout footer;
    public final ImageView footerIcon;
    public final TextView footerText;
    public final TextView footerSubtitle;

    /**
     * The parameter order matches the field order, and a subclass must pass views in exactly this
     * order. Several neighbouring parameters share a type (ConstraintLayout, ImageView, TextView),
     * so a swap would still compile but bind the wrong view to a field.
     */
    protected ChatScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout container, FrameLayout frame, LinearLayout header, ImageView logo,
            ConstraintLayout toolbar, ImageView menuIcon, TextView titleText,
            ConstraintLayout searchBar, ImageView searchIcon, LinearLayout tabBar,
            TextView tabLabel, ImageView tabIcon, LinearLayout bottomBar,
            RecyclerView recycler, TextView emptyText, AppCompatButton actionButton,
            ConstraintLayout footer, ImageView footerIcon, TextView footerText,
            TextView footerSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.frame = frame;
        this.header = header;
        this.logo = logo;
        this.toolbar = toolbar;
        this.menuIcon = menuIcon;
        this.titleText = titleText;
        this.searchBar = searchBar;
        this.searchIcon = searchIcon;
        this.tabBar = tabBar;
        this.tabLabel = tabLabel;
        this.tabIcon = tabIcon;
        this.bottomBar = bottomBar;
        this.recycler = recycler;
        this.emptyText = emptyText;
        this.actionButton = actionButton;
        this.footer = footer;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
        this.footerSubtitle = footerSubtitle;
    }

    /**
     * Unlike the other inflate helpers, this one takes a parent. With attachToRoot false, the
     * parent only supplies layout params and the caller adds the view. With true, the view is
     * added to it. Only this overload calls DataBindingUtil.getDefaultComponent().
     */
    public static ChatScreenBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // The returned default component is not kept; the component forwarded is null.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ChatScreenBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        // The returned binding is for the inflated layout even when attachToRoot adds it to root.
        // The cast assumes that layout is bound by a subclass of this type.
        return (ChatScreenBinding)
                inflateInternal(inflater, LayoutRes.chatScreen, root, attachToRoot, bindingComponent);
    }
}
