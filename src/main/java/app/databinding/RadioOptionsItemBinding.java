/*
 * Concrete binding for the radio options layout: eleven slots are mapped, slots 1 to 10 go to
 * RadioOptionsBinding and slot 0, the root LinearLayout, is kept privately in mboundView0. With no
 * variables, invalidateAll marks the binding dirty and requests a rebind, and executeBindings just
 * clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.ViewIds;

public class RadioOptionsItemBinding extends RadioOptionsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 0 is left out because the root is taken from its own binding tag, not from an id.
     */
    private static final SparseIntArray VIEW_IDS =
            new SparseIntArray();
    static {
        VIEW_IDS.put(ViewIds.headerImage, 1);
        VIEW_IDS.put(ViewIds.optionHintText, 2);
        VIEW_IDS.put(ViewIds.optionCaptionText, 3);
        VIEW_IDS.put(ViewIds.optionBadgeImage, 4);
        VIEW_IDS.put(ViewIds.optionFooterText, 5);
        VIEW_IDS.put(ViewIds.optionsLayout, 6);
        VIEW_IDS.put(ViewIds.optionRadioButton, 7);
        VIEW_IDS.put(ViewIds.optionPrimaryButton, 8);
        VIEW_IDS.put(ViewIds.optionSubtitleText, 9);
        VIEW_IDS.put(ViewIds.optionTitleText, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public RadioOptionsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, VIEW_IDS));
    }
    private RadioOptionsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass rootLayout field receives slot 6 (optionsLayout), not the inflated root
        // in slot 0, and iconImage receives slot 1 (headerImage). The remaining arguments follow
        // the superclass parameter order; for example, titleText gets slot 10 and badgeImage slot
        // 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then attaches this binding
        // to the root instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
            return;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
