/*
 * Holds typed references to a title row layout: a LinearLayout root, an inner ConstraintLayout and
 * three text views. The protected constructor stores them in public final fields after the base
 * binding is set up. inflate forwards to inflateWithComponent with a null component, which
 * inflates the layout into the given parent through the data binding library and casts the result
 * to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.LayoutIds;

public abstract class TitleRowBinding extends ViewDataBinding {

    public final LinearLayout linearRoot;
    public final ConstraintLayout constraintRoot;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;

    protected TitleRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout linearRoot, ConstraintLayout constraintRoot, TextView textFirst,
            TextView textSecond, TextView textThird) {
        super(_bindingComponent, _root, _localFieldCount);

        this.linearRoot = linearRoot;
        this.constraintRoot = constraintRoot;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    public static TitleRowBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, root, attachToRoot, null);
    }

    /**
     * attachToRoot decides whether the new row is added to root right away or only takes its
     * layout parameters from it; the cast fails if the layout's binding is not a TitleRowBinding.
     */
    public static TitleRowBinding inflateWithComponent(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (TitleRowBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.titleRow, root, attachToRoot, bindingComponent);
    }
}
