package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for dalog_consent_notification; no view of it is read through the binding, so it holds the root only.
 */
public class ConsentNotificationBinding extends ViewDataBinding {
    public ConsentNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
    }
}
