package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for chat_group_list_item; no view of it is read through the binding, so it holds the root only.
 */
public class ChatGroupListItemBinding extends ViewDataBinding {
    public ChatGroupListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
    }
}
