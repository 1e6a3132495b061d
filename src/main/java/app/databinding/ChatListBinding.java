/*
 * Binds the chat item layout by mapping its views into an eleven-slot array and passing them to
 * the chat item base in the base's parameter order. Slot 0 is the root ConstraintLayout, exposed
 * as content. After setup the binding marks itself dirty, and its bind step only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class ChatListBinding extends ChatItemBindingBase {
    /**
     * An id-to-slot table read by mapBindings. Slots 1 to 10 here plus the root at 0 give the
     * count of 11 passed below.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long pendingFlags = -1;

    // view id -> index in the bindings array
    static {
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.icon, 1);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.header_text, 2);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.container, 3);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.title, 4);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.divider, 5);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.subtitle, 6);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.separator, 7);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.count_text, 8);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.footer, 9);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.frame, 10);
    }

    public ChatListBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, viewIdMap));
    }

    private ChatListBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Slots are chosen by id, not by position. For example, header_text sits in slot 2 and is
        // passed as timeText, while frame in slot 10 is passed fifth.
        super(component, root, 0, (ImageView) bindings[1], (TextView) bindings[4],
                (View) bindings[5], (ConstraintLayout) bindings[3], (FrameLayout) bindings[10],
                (TextView) bindings[6], (View) bindings[7], (ConstraintLayout) bindings[0],
                (TextView) bindings[2], (TextView) bindings[8], (View) bindings[9]);

        // Clears the root's plain tag, which held the layout marker. setRootTag then records this
        // binding under its own key so the binding can be found from the view.
        this.content.setTag(null);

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
