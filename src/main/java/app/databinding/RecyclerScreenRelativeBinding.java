/*
 * Binds the recycler screen layout in its RelativeLayout-rooted form. Ten ids map to slots 1 to
 * 10, the root takes slot 0 and is held privately, and the mapped views go to the recycler screen
 * base in its parameter order. It marks itself dirty on creation and clears the flag when bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScreenRelativeBinding extends RecyclerScreenBinding2 {
    /**
     * Each value is a slot index; the largest, 10, plus one gives the array size of 11 used below.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private long pendingFlags = -1;

    // view id -> index in the bindings array
    static {
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.header, 1);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.icon, 2);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.empty_text, 3);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.select_check, 4);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.footer_layout, 5);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.name_text, 6);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.action_bar, 7);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.avatar, 8);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.list, 9);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.arrow, 10);
    }

    public RecyclerScreenRelativeBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, viewIdMap));
    }

    private RecyclerScreenRelativeBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The order follows the base constructor. Avatar from slot 8 comes first, the view with id
        // icon from slot 2 is passed as badge, and empty_text from slot 3 goes last.
        super(component, root, 0, (ImageView) bindings[8], (ImageView) bindings[2],
                (AppCompatCheckBox) bindings[4], (ConstraintLayout) bindings[1],
                (TextView) bindings[6], (ConstraintLayout) bindings[5], (LinearLayout) bindings[7],
                (RecyclerView) bindings[9], (ImageView) bindings[10], (TextView) bindings[3]);

        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, which held the layout marker, before setRootTag links the
        // view to this binding.
        this.rootLayout.setTag(null);

        setRootTag(root);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind();
    }
}
