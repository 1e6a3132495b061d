package adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mimenia.lockmessages.R;
import com.mimenia.lockmessages.activity.VideoViewActivity;

import java.io.File;
import java.util.List;

import models.VideoItem;

/**
 * Grid of recovered videos, each shown by a frame. A tap opens VideoViewActivity with the file's
 * URI in "videoUri".
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private final List<VideoItem> videos;
    private final Context context;

    public VideoAdapter(List<VideoItem> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        File file = new File(videos.get(position).getPath());
        Glide.with(context).load(file).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoViewActivity.class);
            intent.putExtra("videoUri", Uri.fromFile(file).toString());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ViewHolder(ImageView thumbnail) {
            super(thumbnail);
            this.thumbnail = thumbnail;
        }
    }
}
