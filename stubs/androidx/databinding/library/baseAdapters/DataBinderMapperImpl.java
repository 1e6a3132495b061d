// Stand-in for the androidx data-binding runtime (the base-adapters library's mapper).
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;
import androidx.databinding.e_2;

/** The base-adapters library has no layouts of its own, so it binds nothing. */
public class DataBinderMapperImpl extends d_2 {
    @Override
    public ViewDataBinding b(e_2 component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding c(e_2 component, View[] views, int layoutId) {
        return null;
    }
}
