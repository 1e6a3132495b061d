package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for create_password_activity; no view of it is read through the binding, so it holds the root only.
 */
public class CreatePasswordBinding extends ViewDataBinding {
    public CreatePasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
    }
}
