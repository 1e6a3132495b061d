/*
 * Binds the item info layout whose root is a ConstraintLayout. The public constructor has
 * mapBindings fill a seven-slot array, with the root in slot 0 and slots 1 to 6 filled through the
 * static id map. The private constructor casts those slots into the parent's fields and keeps slot
 * 0 as rootLayout. invalidateAll, executeBindings and hasPendingBindings share one dirty flag that
 * records whether a rebind is still queued.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.ViewIds;

public class ItemInfoConstraintBinding extends ItemInfoBinding {
    // Maps view ids to their slots in the bindings array
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public ItemInfoConstraintBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIndexMap));
    }

    static {
        viewIndexMap.put(ViewIds.textTime, 1);
        viewIndexMap.put(ViewIds.relativeContainer, 2);
        viewIndexMap.put(ViewIds.imageItemIcon, 3);
        viewIndexMap.put(ViewIds.textName, 4);
        viewIndexMap.put(ViewIds.imageAvatar, 5);
        viewIndexMap.put(ViewIds.textItemSubtitle, 6);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Slot order differs from field order: imageIcon comes from slot 3 and textTime from slot 1. A
     * change to the id map must therefore be mirrored in these casts.
     */
    private ItemInfoConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[4],
                (ImageView) bindings[5], (RelativeLayout) bindings[2], (TextView) bindings[6],
                (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings stays true until
        // executeBindings sets the flag to 0.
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
