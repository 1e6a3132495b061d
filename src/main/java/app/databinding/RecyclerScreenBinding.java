/*
 * Holds typed references to eleven views of a list screen: separate empty, content and error
 * ConstraintLayouts, two ProgressBars and a RecyclerView, among others. Each is a public final
 * field set once by the protected constructor. The inflate helpers inflate
 * LayoutRes.recyclerScreen with no parent and without attaching, then cast to this type; the
 * one-argument form forwards a null component to the two-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.LayoutRes;

public abstract class RecyclerScreenBinding extends ViewDataBinding {

    public final RelativeLayout container;
    public final FrameLayout frame;
    public final ConstraintLayout emptyState;
    public final ConstraintLayout contentState;
    public final ConstraintLayout errorState;
    public final ProgressBar loadingSpinner;
    public final RecyclerView recycler;
    public final ImageView emptyIcon;
    public final ProgressBar pageSpinner;
    public final TextView emptyText;
    public final TextView errorText;

    /**
     * Three ConstraintLayouts, two ProgressBars and two TextViews sit side by side in this list,
     * so a subclass that swaps neighbours still compiles. Arguments must follow this exact order.
     */
    protected RecyclerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout container, FrameLayout frame, ConstraintLayout emptyState,
            ConstraintLayout contentState, ConstraintLayout errorState,
            ProgressBar loadingSpinner, RecyclerView recycler, ImageView emptyIcon,
            ProgressBar pageSpinner, TextView emptyText, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.frame = frame;
        this.emptyState = emptyState;
        this.contentState = contentState;
        this.errorState = errorState;
        this.loadingSpinner = loadingSpinner;
        this.recycler = recycler;
        this.emptyIcon = emptyIcon;
        this.pageSpinner = pageSpinner;
        this.emptyText = emptyText;
        this.errorText = errorText;
    }

    /**
     * Passes no binding component. Only this overload calls DataBindingUtil.getDefaultComponent().
     */
    public static RecyclerScreenBinding inflate(LayoutInflater inflater) {
        // The returned default component is not kept; null is what gets forwarded.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static RecyclerScreenBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // The cast assumes the inflated layout is bound by a subclass of this type.
        return (RecyclerScreenBinding)
                inflateInternal(inflater, LayoutRes.recyclerScreen, null, false, bindingComponent);
    }
}
