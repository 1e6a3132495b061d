package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_permission_saf; no view of it is read through the binding, so it holds the root only.
 */
public class PermissionSafBinding extends ViewDataBinding {
    public PermissionSafBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
    }
}
