/*
 * Binds the card layout by mapping its view tree into a nineteen-slot array and casting each slot
 * into the parent's fields. It keeps no separate root field: the root, slot 0, becomes the
 * parent's constraintRoot. A dirty flag, set by invalidateAll and cleared by executeBindings,
 * backs hasPendingBindings. Because the layout declares no variables, executing bindings writes
 * nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mimenia.lockmessages.ViewIds;

public class LottieCardFullBinding extends LottieCardBinding {
    // Maps view ids to their slots in the bindings array
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    private long dirtyFlags = -1;

    public LottieCardFullBinding(DataBindingComponent bindingComponent, View root) {
        // 19 slots: index 0 is the root and indices 1 to 18 come from viewIndexMap. Adding a view
        // means raising this count and extending the static block together.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, viewIndexMap));
    }

    static {
        viewIndexMap.put(ViewIds.imageCardIcon3, 1);
        viewIndexMap.put(ViewIds.imageBadge, 2);
        viewIndexMap.put(ViewIds.animationView, 3);
        viewIndexMap.put(ViewIds.textLabel1, 4);
        viewIndexMap.put(ViewIds.imageArrow1, 5);
        viewIndexMap.put(ViewIds.cardThird, 6);
        viewIndexMap.put(ViewIds.textLabel2, 7);
        viewIndexMap.put(ViewIds.cardFirst, 8);
        viewIndexMap.put(ViewIds.textLabel3, 9);
        viewIndexMap.put(ViewIds.cardSecond, 10);
        viewIndexMap.put(ViewIds.imageCardIcon2, 11);
        viewIndexMap.put(ViewIds.linearRow5, 12);
        viewIndexMap.put(ViewIds.textSubtitle, 13);
        viewIndexMap.put(ViewIds.switchThird, 14);
        viewIndexMap.put(ViewIds.spaceGap, 15);
        viewIndexMap.put(ViewIds.frameContainer, 16);
        viewIndexMap.put(ViewIds.textValue2, 17);
        viewIndexMap.put(ViewIds.relativeRoot, 18);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    private LottieCardFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: for example, relativeRoot
        // reads slot 18 and constraintRoot slot 0. Each cast must match the type of the view at
        // its slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[18], (FrameLayout) bindings[16],
                (CardView) bindings[8], (CardView) bindings[10], (CardView) bindings[6],
                (TextView) bindings[13], (ImageView) bindings[5], (ImageView) bindings[11],
                (ImageView) bindings[1], (LinearLayout) bindings[12], (SwitchCompat) bindings[14],
                (ConstraintLayout) bindings[0], (LottieAnimationView) bindings[3],
                (ImageView) bindings[2], (Space) bindings[15], (TextView) bindings[4],
                (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[17]);
        // The root's tag is cleared through the inherited constraintRoot field, which the super
        // call has just assigned from slot 0.
        this.constraintRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }
}
