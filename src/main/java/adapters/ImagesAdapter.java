package adapters;

import android.content.Context;

import com.mimenia.lockmessages.activity.ImageViewActivity;

import java.util.List;

import models.ImageItem;

/**
 * Grid of recovered images. A tap opens ImageViewActivity with the file's URI in "imageUri".
 */
public class ImagesAdapter extends MediaAdapter<ImageItem> {

    public ImagesAdapter(List<ImageItem> images, Context context) {
        super(images, context, ImageViewActivity.class, "imageUri");
    }

    @Override
    String pathOf(ImageItem item) {
        return item.getPath();
    }
}
