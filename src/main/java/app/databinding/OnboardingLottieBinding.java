/*
 * Concrete binding for the Lottie onboarding screen: the constructor maps the inflated tree into
 * nine slots, passes slots 1 to 8 to LottieScreenBinding and keeps slot 0, the root
 * ConstraintLayout, privately. The binding holds no variables, so a rebind just clears the dirty
 * flag. invalidateAll marks the binding dirty and asks for a rebind, and hasPendingBindings
 * reports the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.ViewIds;

public class OnboardingLottieBinding extends LottieScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot index in the bindings array; index 0 is absent because the
     * root is found by its tag instead.
     */
    private static final SparseIntArray VIEW_IDS =
            new SparseIntArray();
    static {
        VIEW_IDS.put(ViewIds.lottieLinearLayout, 1);
        VIEW_IDS.put(ViewIds.lottieFrameLayout, 2);
        VIEW_IDS.put(ViewIds.lottieCaptionText, 3);
        VIEW_IDS.put(ViewIds.lottieRelativeLayout, 4);
        VIEW_IDS.put(ViewIds.lottieAnimationView, 5);
        VIEW_IDS.put(ViewIds.lottieMessageText, 6);
        VIEW_IDS.put(ViewIds.lottieImageView, 7);
        VIEW_IDS.put(ViewIds.lottieTitleText, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public OnboardingLottieBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, VIEW_IDS));
    }
    private OnboardingLottieBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 8
        // (lottieTitleText) goes first and slot 3 (lottieCaptionText) last; reordering either list
        // binds the wrong view or fails a cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
