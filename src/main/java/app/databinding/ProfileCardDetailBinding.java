/*
 * Concrete binding for the profile card: the constructor maps the inflated tree into thirty slots,
 * one per view in VIEW_IDS plus the root in slot 0, and hands all thirty to ProfileCardBinding in
 * that class's parameter order. It declares no variables, so invalidateAll only sets the dirty
 * flag and requests a rebind, and executeBindings only clears the flag. hasPendingBindings is
 * therefore true from construction until the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.ViewIds;

public class ProfileCardDetailBinding extends ProfileCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot indices 1 to 29 are arbitrary but must match the bindings reads in the constructor.
     * Adding a view means adding an entry here, raising the count passed to mapBindings and
     * passing the slot in the right parameter position.
     */
    private static final SparseIntArray VIEW_IDS =
            new SparseIntArray();
    static {
        VIEW_IDS.put(ViewIds.headerIcon, 1);
        VIEW_IDS.put(ViewIds.profileDetailText, 2);
        VIEW_IDS.put(ViewIds.profileNoteText, 3);
        VIEW_IDS.put(ViewIds.profileAnimation, 4);
        VIEW_IDS.put(ViewIds.profileLoadingAnimation, 5);
        VIEW_IDS.put(ViewIds.profileDateText, 6);
        VIEW_IDS.put(ViewIds.profileInfoText, 7);
        VIEW_IDS.put(ViewIds.profileHintText, 8);
        VIEW_IDS.put(ViewIds.profileSummaryText, 9);
        VIEW_IDS.put(ViewIds.profileExtraText, 10);
        VIEW_IDS.put(ViewIds.profileHighlightCard, 11);
        VIEW_IDS.put(ViewIds.profileContentLayout, 12);
        VIEW_IDS.put(ViewIds.profileTimeText, 13);
        VIEW_IDS.put(ViewIds.profileLocationText, 14);
        VIEW_IDS.put(ViewIds.profilePriceText, 15);
        VIEW_IDS.put(ViewIds.profilePhoneText, 16);
        VIEW_IDS.put(ViewIds.profileActionText, 17);
        VIEW_IDS.put(ViewIds.profileCard, 18);
        VIEW_IDS.put(ViewIds.profileRootLayout, 19);
        VIEW_IDS.put(ViewIds.profileRatingText, 20);
        VIEW_IDS.put(ViewIds.profileCountText, 21);
        VIEW_IDS.put(ViewIds.profileLabelText, 22);
        VIEW_IDS.put(ViewIds.profileEmailText, 23);
        VIEW_IDS.put(ViewIds.profileTitleText, 24);
        VIEW_IDS.put(ViewIds.profileAvatarImage, 25);
        VIEW_IDS.put(ViewIds.profileDescriptionText, 26);
        VIEW_IDS.put(ViewIds.profileAddressText, 27);
        VIEW_IDS.put(ViewIds.profileNameText, 28);
        VIEW_IDS.put(ViewIds.profileStatusText, 29);
    }

    public ProfileCardDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 30 must exceed the highest slot index, 29; a smaller array could not hold the
        // higher slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, VIEW_IDS));
    }
    private ProfileCardDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first entries trace as follows: rootLayout gets slot 19 (profileRootLayout),
        // contentLayout slot 12, titleText slot 24, iconImage slot 1 (headerIcon), cardView slot
        // 18 (profileCard), and footerLayout slot 0, the root.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            );
        // footerLayout holds the root here, so this clears the root's binding tag once mapping is
        // done.
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flag is the whole rebind.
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
                // Setting 1 here replaces the all-ones initial value, since field initializers run
                // right after super() and before the constructor body calls invalidateAll.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
