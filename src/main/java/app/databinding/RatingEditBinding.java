/*
 * Concrete binding for the rating edit layout: it maps eight slots, passes slots 1 to 7 to
 * RatingFormBinding and keeps the root ConstraintLayout from slot 0 privately. It has no
 * variables, so rebinding only clears the dirty flag that invalidateAll sets.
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

public class RatingEditBinding extends RatingFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray VIEW_IDS =
            new SparseIntArray();
    static {
        VIEW_IDS.put(ViewIds.ratingTitleText, 1);
        VIEW_IDS.put(ViewIds.headerImage, 2);
        VIEW_IDS.put(ViewIds.ratingMessageText, 3);
        VIEW_IDS.put(ViewIds.ratingBar, 4);
        VIEW_IDS.put(ViewIds.ratingCommentInput, 5);
        VIEW_IDS.put(ViewIds.ratingCancelButton, 6);
        VIEW_IDS.put(ViewIds.ratingSubmitButton, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public RatingEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: indices 1 to 7 from VIEW_IDS plus 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, VIEW_IDS));
    }
    private RatingEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // closeButton gets slot 2, the view with id headerImage, then commentInput slot 5,
        // submitButton slot 7, cancelButton slot 6, ratingBar slot 4, titleText slot 1 and
        // messageText slot 3. Submit and cancel are both AppCompatButtons, so swapping slots 6 and
        // 7 would still compile.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[4]
            , (android.widget.TextView) bindings[1]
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
                // Any nonzero value counts as pending, because hasPendingBindings only tests for
                // nonzero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
