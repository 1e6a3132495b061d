/*
 * Holds typed references to the views of a checkable row layout: an icon, a check box, an arrow, a
 * content container and three text views. A subclass resolves the views and passes them to the
 * protected constructor, which stores them in public final fields once the base binding is set up.
 * Callers get an instance through inflate, which forwards to inflateWithComponent with a null
 * component. The data binding library then inflates the layout and the result is cast to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.LayoutIds;

public abstract class CheckableRowBinding extends ViewDataBinding {

    public final ImageView imageIcon;
    public final CheckBox checkBox;
    public final ImageView imageArrow;
    public final LinearLayout linearContent;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;

    protected CheckableRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageIcon, CheckBox checkBox, ImageView imageArrow,
            LinearLayout linearContent, TextView textFirst, TextView textSecond, TextView textThird) {
        super(_bindingComponent, _root, _localFieldCount);

        this.imageIcon = imageIcon;
        this.checkBox = checkBox;
        this.imageArrow = imageArrow;
        this.linearContent = linearContent;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    /**
     * attachToRoot goes to the inflater unchanged: with true the row is added to root at once, and
     * with false root only supplies layout parameters.
     */
    public static CheckableRowBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, root, attachToRoot, null);
    }

    public static CheckableRowBinding inflateWithComponent(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (CheckableRowBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.checkableRow, root, attachToRoot, bindingComponent);
    }
}
