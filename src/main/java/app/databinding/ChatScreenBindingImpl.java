/*
 * Builds the chat screen binding from an inflated view by mapping twenty id-tagged views into
 * slots 1 to 20 of a 21-slot array, with slot 0 kept for the root view. The private constructor
 * casts each slot to the type the base constructor expects, in the base's parameter order. It
 * keeps slot 0 separately as rootLayout, tags the root and requests a first rebind. Only a dirty
 * flag is tracked: markDirty sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.ViewIds;

public class ChatScreenBindingImpl extends ChatScreenBinding  {

    // View id -> index in the mapped bindings array
    private static final SparseIntArray idToIndex;
    static {


        // Slot numbers do not follow field order, and the constructor is the only place that pairs
        // a slot with a field. For example, slot 20 (chatContainer) becomes container and slot 1
        // (toolbar) becomes toolbar.
        idToIndex = new SparseIntArray();
        idToIndex.put(ViewIds.toolbar, 1);
        idToIndex.put(ViewIds.imageLeft, 2);
        idToIndex.put(ViewIds.footerText, 3);
        idToIndex.put(ViewIds.footerIcon, 4);
        idToIndex.put(ViewIds.tabIcon, 5);
        idToIndex.put(ViewIds.searchBar, 6);
        idToIndex.put(ViewIds.chatTitleText, 7);
        idToIndex.put(ViewIds.tabBar, 8);
        idToIndex.put(ViewIds.tabLabel, 9);
        idToIndex.put(ViewIds.searchIcon, 10);
        idToIndex.put(ViewIds.chatBottomBar, 11);
        idToIndex.put(ViewIds.logo, 12);
        idToIndex.put(ViewIds.footer, 13);
        idToIndex.put(ViewIds.chatEmptyText, 14);
        idToIndex.put(ViewIds.actionButton, 15);
        idToIndex.put(ViewIds.chatRecycler, 16);
        idToIndex.put(ViewIds.header, 17);
        idToIndex.put(ViewIds.chatFrame, 18);
        idToIndex.put(ViewIds.errorText, 19);
        idToIndex.put(ViewIds.chatContainer, 20);

    }

    /**
     * Holds the view from slot 0, which no base field takes; its tag is cleared in the
     * constructor.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1L so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ChatScreenBindingImpl(DataBindingComponent bindingComponent, android.view.View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, null, idToIndex));
    }

    private ChatScreenBindingImpl(DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {

        // Each slot from 1 to 20 is used once here. For example, slot 19, filled from
        // ViewIds.errorText, becomes footerSubtitle. Slot 0 is not passed to the base.
        super(bindingComponent, view, 0,
            (RelativeLayout) bindings[20],
            (FrameLayout) bindings[18],
            (LinearLayout) bindings[17],
            (ImageView) bindings[12],
            (ConstraintLayout) bindings[1],
            (ImageView) bindings[2],
            (TextView) bindings[7],
            (ConstraintLayout) bindings[6],
            (ImageView) bindings[10],
            (LinearLayout) bindings[8],
            (TextView) bindings[9],
            (ImageView) bindings[5],
            (LinearLayout) bindings[11],
            (RecyclerView) bindings[16],
            (TextView) bindings[14],
            (AppCompatButton) bindings[15],
            (ConstraintLayout) bindings[13],
            (ImageView) bindings[4],
            (TextView) bindings[3],
            (TextView) bindings[19]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * The flag is written under the lock, and requestRebind() runs after release.
     */
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
