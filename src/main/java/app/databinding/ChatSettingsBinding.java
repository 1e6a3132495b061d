/*
 * Binds a settings screen layout with a header, a text input, an info line, an action button, a
 * loading animation and a footer. Its constructor maps fifteen slots by view id, keeps the root
 * RelativeLayout from slot 0 private, and passes the other fourteen views to the superclass in
 * that constructor's order. It marks itself dirty at creation, and its bind step only clears the
 * flag, so no data flows into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChatSettingsBinding extends LoginFormBinding {
    /**
     * Fourteen id-to-slot entries plus the root at slot 0 make the 15 passed to mapBindings.
     * Adding a view means updating both this table and that count.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final RelativeLayout rootLayout3;
    private long pendingFlags = -1;

    // view id -> index in the bindings array
    static {
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.header_layout, 1);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.icon, 2);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.header_text, 3);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.header_image, 4);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.message_text, 5);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.input_layout, 6);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.input_edit_text, 7);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.info_text, 8);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.action_button, 9);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.loading_layout, 10);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.animation_view, 11);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.bottom_frame, 12);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.footer_text, 13);
        viewIdMap.put(com.mimenia.lockmessages.ViewIds.inner_layout, 14);
    }

    public ChatSettingsBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 15, null, viewIdMap));
    }

    private ChatSettingsBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The argument order follows the superclass parameters, so inner_layout from slot 14 goes
        // first and the header layout from slot 1 comes near the end. A wrong slot either throws
        // ClassCastException or hands over another view of the same type.
        super(component, root, 0, (RelativeLayout) bindings[14], (FrameLayout) bindings[12],
                (AppCompatButton) bindings[9], (ImageView) bindings[2],
                (TextView) bindings[8], (TextInputLayout) bindings[6], (TextInputEditText) bindings[7],
                (ImageView) bindings[4], (LottieAnimationView) bindings[11],
                (ConstraintLayout) bindings[10], (TextView) bindings[5],
                (ConstraintLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[13]);

        // mapBindings puts the root view in slot 0, and the root must be a RelativeLayout or this
        // cast throws.
        this.rootLayout3 = (RelativeLayout) bindings[0];
        this.rootLayout3.setTag(null);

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
