/*
 * Abstract holder for the chat item layout that exposes its eleven views as public final fields,
 * which subclasses fill from a mapped view array. The static inflate helpers inflate that layout
 * without attaching it and cast the result to this type, so the layout must resolve to a subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ChatItemBindingBase extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public final View divider;
    public final ConstraintLayout container;
    public final FrameLayout frame;
    public final TextView subtitle;
    public final View separator;
    public final ConstraintLayout content;
    public final TextView timeText;
    public final TextView countText;
    public final View footer;

    protected ChatItemBindingBase(Object bindingComponent, View root, int localFieldCount,
                                  ImageView icon, TextView title, View divider,
                                  ConstraintLayout container, FrameLayout frame,
                                  TextView subtitle, View separator, ConstraintLayout content,
                                  TextView timeText, TextView countText, View footer) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.divider = divider;
        this.container = container;
        this.frame = frame;
        this.subtitle = subtitle;
        this.separator = separator;
        this.content = content;
        this.timeText = timeText;
        this.countText = countText;
        this.footer = footer;
    }

    /**
     * Delegates with a null binding component, so the view is inflated without a parent and left
     * unattached.
     */
    public static ChatItemBindingBase inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithOwner(inflater, null);
    }

    public static ChatItemBindingBase inflateWithOwner(LayoutInflater inflater, Object bindingComponent) {
        // A null parent and false for attach mean the caller must add the returned root to a
        // container itself; the cast throws ClassCastException if the layout maps to an unrelated
        // binding.
        return (ChatItemBindingBase) ViewDataBinding.inflateInternal(inflater, com.mimenia.lockmessages.LayoutRes.chat_item, null, false, bindingComponent);
    }
}
