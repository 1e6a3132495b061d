package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for direct_chat_activity; no view of it is read through the binding, so it holds the root only.
 */
public class DirectChatBinding extends ViewDataBinding {
    public DirectChatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
    }
}
