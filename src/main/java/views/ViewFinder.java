package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks up the views of an inflated layout for the hand-written view bindings.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Returns the first view below root (root itself excluded) that has the given id, or null.
     */
    public static View findById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
