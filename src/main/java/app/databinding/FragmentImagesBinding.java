/*
 * Finds the image screen's views once, at construction. mapBindings walks the inflated tree into 4
 * slots: slot 0 is the root ConstraintLayout, and slots 1 to 3 hold the grid, the no-result view
 * and the ad container. The private constructor casts them into fields, clears the root's tag and
 * stores the binding on the root view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.LayoutIds;
import com.mimenia.lockmessages.ViewIds;

/**
 * Binding for fragment_images: the image grid, the view shown when nothing is found and the ad slot.
 */
public class FragmentImagesBinding extends ViewDataBinding {
    /**
     * Gives each child view's id its slot. Slot 0 is kept for the root, so the numbering runs 1 to
     * 3.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(ViewIds.recyclerView, 1);
        viewIndexMap.put(ViewIds.noResultFoundLayout, 2);
        viewIndexMap.put(ViewIds.adLayout, 3);
    }

    public final RecyclerView recyclerView;
    public final LinearLayout noResultFoundLayout;
    public final FrameLayout adLayout;
    private final ConstraintLayout rootLayout;

    public FragmentImagesBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root plus three views. It must grow together with viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }

    private FragmentImagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        this.noResultFoundLayout = (LinearLayout) bindings[2];
        // adLayout is cast to FrameLayout, so the ad slot in fragment_images must stay a
        // FrameLayout.
        this.adLayout = (FrameLayout) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
    }

    public static FragmentImagesBinding inflate(LayoutInflater inflater) {
        // Inflates fragment_images with no parent and without attaching.
        return (FragmentImagesBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_images, null, false, null);
    }
}
