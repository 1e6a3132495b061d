/*
 * Binds the settings layout whose outer root is a ConstraintLayout. The public constructor has
 * mapBindings place the root in slot 0 and the thirty-eight ids of the static map in slots 1 to
 * 38. The private constructor casts those slots into the parent's fields in its parameter order
 * and keeps slot 0 as rootLayout. invalidateAll, executeBindings and hasPendingBindings share one
 * dirty flag; with no layout variables, executing bindings only resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.ViewIds;

public class SettingsFullBinding extends SettingsBinding {
    // Maps view ids to their slots in the bindings array
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public SettingsFullBinding(DataBindingComponent bindingComponent, View root) {
        // 39 is the root slot plus the 38 entries in viewIndexMap. mapBindings returns an array of
        // this length, so an index of 39 or more in the map would be out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, null, viewIndexMap));
    }

    static {
        // Slot numbers need not follow layout order, but each must be unique, since two ids
        // sharing a slot would put only one of those views in the array.
        viewIndexMap.put(ViewIds.constraintRow3, 1);
        viewIndexMap.put(ViewIds.imageSettingsIcon, 2);
        viewIndexMap.put(ViewIds.textValue1, 3);
        viewIndexMap.put(ViewIds.constraintFooter, 4);
        viewIndexMap.put(ViewIds.imageArrow1, 5);
        viewIndexMap.put(ViewIds.linearRow5, 6);
        viewIndexMap.put(ViewIds.textSubtitle, 7);
        viewIndexMap.put(ViewIds.switchThird, 8);
        viewIndexMap.put(ViewIds.cardPrimary, 9);
        viewIndexMap.put(ViewIds.constraintRow1, 10);
        viewIndexMap.put(ViewIds.imageArrow2, 11);
        viewIndexMap.put(ViewIds.linearRow6, 12);
        viewIndexMap.put(ViewIds.textTitle, 13);
        viewIndexMap.put(ViewIds.switchSecond, 14);
        viewIndexMap.put(ViewIds.constraintPanel2, 15);
        viewIndexMap.put(ViewIds.imageAvatar, 16);
        viewIndexMap.put(ViewIds.linearRow7, 17);
        viewIndexMap.put(ViewIds.constraintRow2, 18);
        viewIndexMap.put(ViewIds.imageArrow4, 19);
        viewIndexMap.put(ViewIds.linearRow8, 20);
        viewIndexMap.put(ViewIds.switchFirst, 21);
        viewIndexMap.put(ViewIds.constraintMain, 22);
        viewIndexMap.put(ViewIds.imageArrow5, 23);
        viewIndexMap.put(ViewIds.linearRow1, 24);
        viewIndexMap.put(ViewIds.constraintHeader, 25);
        viewIndexMap.put(ViewIds.imageArrow7, 26);
        viewIndexMap.put(ViewIds.linearRow4, 27);
        viewIndexMap.put(ViewIds.constraintPanel1, 28);
        viewIndexMap.put(ViewIds.imageArrow6, 29);
        viewIndexMap.put(ViewIds.linearRow2, 30);
        viewIndexMap.put(ViewIds.textLabel, 31);
        viewIndexMap.put(ViewIds.constraintRow4, 32);
        viewIndexMap.put(ViewIds.imageArrow8, 33);
        viewIndexMap.put(ViewIds.linearRow3, 34);
        viewIndexMap.put(ViewIds.textValue3, 35);
        viewIndexMap.put(ViewIds.frameContainer, 36);
        viewIndexMap.put(ViewIds.textValue2, 37);
        viewIndexMap.put(ViewIds.relativeRoot, 38);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    private SettingsFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow parameter order, so relativeRoot reads slot 38, frameContainer slot 36 and
        // constraintMain slot 22. Each cast must match the type of the view with that id in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[38], (FrameLayout) bindings[36],
                (ConstraintLayout) bindings[22], (ImageView) bindings[2],
                (ConstraintLayout) bindings[25], (CardView) bindings[9],
                (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[18],
                (ConstraintLayout) bindings[1], (TextView) bindings[13], (TextView) bindings[7],
                (ConstraintLayout) bindings[32], (ImageView) bindings[5], (ImageView) bindings[11],
                (ImageView) bindings[16], (ImageView) bindings[19], (ImageView) bindings[23],
                (ImageView) bindings[29], (ImageView) bindings[26], (ImageView) bindings[33],
                (LinearLayout) bindings[24], (LinearLayout) bindings[30], (LinearLayout) bindings[34],
                (LinearLayout) bindings[27], (ConstraintLayout) bindings[4],
                (LinearLayout) bindings[6], (LinearLayout) bindings[12], (LinearLayout) bindings[17],
                (LinearLayout) bindings[20], (SwitchCompat) bindings[21], (SwitchCompat) bindings[14],
                (SwitchCompat) bindings[8], (TextView) bindings[31], (ConstraintLayout) bindings[28],
                (ConstraintLayout) bindings[15], (TextView) bindings[3], (TextView) bindings[37],
                (TextView) bindings[35]);
        // Slot 0 is the root that mapBindings found by its layout tag. Clearing that tag and then
        // calling setRootTag ties this binding to the root view instead.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        // Only reads the flag under the lock; any nonzero value, the initial -1 included, counts
        // as pending.
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }
}
