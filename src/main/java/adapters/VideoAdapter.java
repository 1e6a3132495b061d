package adapters;

import android.content.Context;

import com.mimenia.lockmessages.activity.VideoViewActivity;

import java.util.List;

import models.VideoItem;

/**
 * Grid of recovered videos, each shown by a frame. A tap opens VideoViewActivity with the file's
 * URI in "videoUri".
 */
public class VideoAdapter extends MediaAdapter<VideoItem> {

    public VideoAdapter(List<VideoItem> videos, Context context) {
        super(videos, context, VideoViewActivity.class, "videoUri");
    }

    @Override
    String pathOf(VideoItem item) {
        return item.getPath();
    }
}
