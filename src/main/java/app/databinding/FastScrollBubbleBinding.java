package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fastscroll__default_bubble; no view of it is read through the binding, so it holds the root only.
 */
public class FastScrollBubbleBinding extends ViewDataBinding {
    public FastScrollBubbleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
    }
}
