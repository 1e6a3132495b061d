/*
 * Finds the bottom sheet's views once, at construction. mapBindings walks the inflated tree and
 * fills 2 slots: slot 0 is the root layout and slot 1 is the view whose id viewIndexMap maps to 1.
 * The private constructor casts the slots into fields. To add a view, give it an entry in
 * viewIndexMap, raise the slot count and add a cast.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.LayoutIds;
import com.mimenia.lockmessages.ViewIds;

/**
 * Binding for the permission bottom sheet (bottomsheet_permisssion) and its dismiss button.
 */
public class BottomSheetPermissionBinding extends ViewDataBinding {
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is kept for the root, so child
     * views start at 1.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(ViewIds.dismissButton, 1);
    }

    public final TextView dismissButton;
    private final LinearLayout rootLayout;

    public BottomSheetPermissionBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the slot count: the root plus dismissButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIndexMap));
    }

    private BottomSheetPermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The cast must match the view type in the layout, or construction throws
        // ClassCastException.
        this.dismissButton = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root's tag is cleared once mapping is done, and setRootTag then links this binding
        // to the root view.
        setRootTag(root);
    }

    public static BottomSheetPermissionBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the returned root
        // where it is needed.
        return (BottomSheetPermissionBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.bottomsheet_permisssion, null, false, null);
    }
}
