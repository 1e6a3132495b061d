/*
 * Finds the chat screen's views once, at construction. mapBindings walks the inflated tree into 6
 * slots: slot 0 is the root ConstraintLayout, and slots 1 to 5 are the views whose ids
 * viewIndexMap maps to those numbers. The private constructor then casts each slot into its public
 * field and clears the root's tag before storing the binding on the root view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.LayoutIds;
import com.mimenia.lockmessages.ViewIds;

/**
 * Binding for fragment_chat: the select / select-all / delete controls, the list of senders and the
 * view shown when there are no messages.
 */
public class FragmentChatBinding extends ViewDataBinding {
    /**
     * Gives each child view's id its slot in the bindings array. Numbering starts at 1 because
     * slot 0 holds the root.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(ViewIds.tvSelect, 1);
        viewIndexMap.put(ViewIds.ivSelectAll, 2);
        viewIndexMap.put(ViewIds.btnDelete, 3);
        viewIndexMap.put(ViewIds.recyclerView, 4);
        viewIndexMap.put(ViewIds.layoutNoMessages, 5);
    }

    public final TextView tvSelect;
    public final ImageView ivSelectAll;
    public final ImageView btnDelete;
    public final RecyclerView recyclerView;
    public final LinearLayout layoutNoMessages;
    private final ConstraintLayout rootLayout;

    public FragmentChatBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the slot count: the root plus the five mapped views. It must be raised whenever an
        // id is added to viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndexMap));
    }

    private FragmentChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view type declared in fragment_chat. For example, if btnDelete
        // were changed there to a Button, the ImageView cast would throw ClassCastException.
        this.tvSelect = (TextView) bindings[1];
        this.ivSelectAll = (ImageView) bindings[2];
        this.btnDelete = (ImageView) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.layoutNoMessages = (LinearLayout) bindings[5];
        // Slot 0 is always the layout's root, so changing the root type of fragment_chat would
        // break this cast.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
    }

    public static FragmentChatBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching. The caller attaches binding.getRoot()
        // itself.
        return (FragmentChatBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_chat, null, false, null);
    }
}
