/*
 * Abstract base for a row with a check box, a label and a description. The three views are stored
 * as public final fields, set once by the subclass constructor, so callers can reach them directly
 * after binding.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckRowBindingBase extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView label;
    public final TextView description;

    protected CheckRowBindingBase(Object bindingComponent, View root, int localFieldCount,
                                  CheckBox checkBox, TextView label, TextView description) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.label = label;
        this.description = description;
    }
}
