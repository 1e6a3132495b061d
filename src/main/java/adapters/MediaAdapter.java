package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mimenia.lockmessages.R;

import java.io.File;
import java.util.List;

/**
 * Grid of recovered files, each shown by a Glide thumbnail. A tap opens the viewer with the
 * file's URI in the given extra.
 */
public abstract class MediaAdapter<T> extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    private final List<T> items;
    private final Context context;
    private final Class<? extends Activity> viewer;
    private final String extra;

    MediaAdapter(List<T> items, Context context, Class<? extends Activity> viewer, String extra) {
        this.items = items;
        this.context = context;
        this.viewer = viewer;
        this.extra = extra;
    }

    /**
     * The returned path goes straight into new File, so it must not be null; a null would throw
     * NullPointerException during binding.
     */
    abstract String pathOf(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast straight to ImageView, because the holder treats the whole row
        // as the thumbnail.
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        File file = new File(pathOf(items.get(position)));
        Glide.with(context).load(file).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(v -> {
            Intent intent = new Intent(context, viewer);
            intent.putExtra(extra, Uri.fromFile(file).toString());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ViewHolder(ImageView thumbnail) {
            super(thumbnail);
            this.thumbnail = thumbnail;
        }
    }
}
