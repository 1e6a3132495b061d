/*
 * Abstract holder for the recycler screen layout that exposes its header, footer, action bar, list
 * and related image and text views as public final fields. Subclasses map the layout's views and
 * pass them in through the constructor. The static inflate helpers inflate the layout without
 * attaching it and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScreenBinding2 extends ViewDataBinding {
    public final ImageView avatar;
    public final ImageView badge;
    public final AppCompatCheckBox selectCheck;
    public final ConstraintLayout header;
    public final TextView nameText;
    public final ConstraintLayout footerLayout;
    public final LinearLayout actionBar;
    public final RecyclerView list;
    public final ImageView arrow;
    public final TextView emptyText;

    protected RecyclerScreenBinding2(Object bindingComponent, View root, int localFieldCount,
                                     ImageView avatar, ImageView badge,
                                     AppCompatCheckBox selectCheck, ConstraintLayout header,
                                     TextView nameText, ConstraintLayout footerLayout,
                                     LinearLayout actionBar, RecyclerView list,
                                     ImageView arrow, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.badge = badge;
        this.selectCheck = selectCheck;
        this.header = header;
        this.nameText = nameText;
        this.footerLayout = footerLayout;
        this.actionBar = actionBar;
        this.list = list;
        this.arrow = arrow;
        this.emptyText = emptyText;
    }

    /**
     * Ends up inflating with a null binding component, the same as calling
     * inflateWithOwner(inflater, null) directly.
     */
    public static RecyclerScreenBinding2 inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithOwner(inflater, null);
    }

    public static RecyclerScreenBinding2 inflateWithOwner(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and false for attach, the root's layout attributes get no parent to
        // apply to, and the caller must add the view itself. The cast throws if the layout is
        // bound to an unrelated type.
        return (RecyclerScreenBinding2) ViewDataBinding.inflateInternal(inflater, com.mimenia.lockmessages.LayoutRes.recycler_screen, null, false, bindingComponent);
    }
}
