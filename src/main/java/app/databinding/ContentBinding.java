package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.LayoutIds;

/**
 * Views of the video list layout (fragment_videos): the list, its loading spinner and the view shown
 * when the list is empty. RecyclerProgressBinding fills them from its slots.
 */
public abstract class ContentBinding extends ViewDataBinding {

    public final LinearLayout emptyView;
    public final ProgressBar loadingView;
    public final RecyclerView recyclerView;

    protected ContentBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout emptyView, ProgressBar loadingView, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
    }

    public static ContentBinding inflate(LayoutInflater inflater) {
        return (ContentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_videos, null, false, null);
    }
}
