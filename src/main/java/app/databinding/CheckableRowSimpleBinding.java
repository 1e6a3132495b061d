/*
 * Binds the checkable row layout whose root is a RelativeLayout. The public constructor has
 * mapBindings walk the view tree into an eight-slot array, using the static id map for slots 1 to
 * 7. The private constructor then casts each slot into the matching parent field. A dirty flag
 * shared by invalidateAll, executeBindings and hasPendingBindings tracks whether a rebind is
 * outstanding; with no data variables, a rebind only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.ViewIds;

public class CheckableRowSimpleBinding extends CheckableRowBinding {
    // Maps view ids to their slots in the bindings array
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * -1 sets every bit, so hasPendingBindings already reports true before the constructor's
     * invalidateAll runs.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public CheckableRowSimpleBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 holds the tagged root view, so the count 8 must exceed the largest index put in
        // viewIndexMap, here 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIndexMap));
    }

    static {
        viewIndexMap.put(ViewIds.linearCheckContent, 1);
        viewIndexMap.put(ViewIds.imageCheckIcon, 2);
        viewIndexMap.put(ViewIds.textCheckSecond, 3);
        viewIndexMap.put(ViewIds.textCheckFirst, 4);
        viewIndexMap.put(ViewIds.textCheckThird, 5);
        viewIndexMap.put(ViewIds.checkBox, 6);
        viewIndexMap.put(ViewIds.imageCheckArrow, 7);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    private CheckableRowSimpleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (CheckBox) bindings[6],
                (ImageView) bindings[7], (LinearLayout) bindings[1], (TextView) bindings[4],
                (TextView) bindings[3], (TextView) bindings[5]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root, then setRootTag stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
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
