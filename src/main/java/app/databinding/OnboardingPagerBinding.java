/*
 * Concrete binding for the onboarding pager screen, built on ViewPagerDotsBinding with seven
 * slots. Unlike the other concrete bindings it keeps no private root field: slot 0, the inflated
 * root, is passed as the superclass contentLayout, while the view with id pagerInnerLayout fills
 * rootLayout. There are no variables, so rebinding only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.ViewIds;

public class OnboardingPagerBinding extends ViewPagerDotsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray VIEW_IDS =
            new SparseIntArray();
    static {
        VIEW_IDS.put(ViewIds.pagerProgressBar, 1);
        VIEW_IDS.put(ViewIds.headerIcon, 2);
        VIEW_IDS.put(ViewIds.pagerViewPager, 3);
        VIEW_IDS.put(ViewIds.pagerInnerLayout, 4);
        VIEW_IDS.put(ViewIds.pagerDotsIndicator, 5);
        VIEW_IDS.put(ViewIds.pagerBackgroundImage, 6);
    }

    public OnboardingPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, VIEW_IDS));
    }
    private OnboardingPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first parameter, rootLayout, gets slot 4 (pagerInnerLayout), and the fourth,
        // contentLayout, gets slot 0 (the root). The rest follow their ids; for example, viewPager
        // gets slot 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        // contentLayout is the root here, so this clears the root's binding tag left by
        // mapBindings.
        this.contentLayout.setTag(null);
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
