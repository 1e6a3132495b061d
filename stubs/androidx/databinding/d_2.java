// Stand-in for the androidx data-binding runtime (DataBinderMapper, under the name the code calls).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Turns an inflated layout into its binding: b for one root view, c for several; a lists further mappers. */
public abstract class d_2 {
    public List<d_2> a() {
        return Collections.emptyList();
    }

    public abstract ViewDataBinding b(e_2 component, View view, int layoutId);

    public abstract ViewDataBinding c(e_2 component, View[] views, int layoutId);
}
