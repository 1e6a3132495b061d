/*
 * Builds a fixed set of cards from three parallel resource arrays, where index i picks the image,
 * title and description of card i. The card count comes from titles alone, so all three arrays
 * must stay the same length. If images or descriptions were shorter, binding the last positions
 * would throw ArrayIndexOutOfBoundsException.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.R;

/**
 * The three feature cards of OnBoardingActivity2's pager, each an image, a title and a text; they
 * show the same features as the OnBoardingActivity slides.
 */
public class FeatureCardsAdapter extends RecyclerView.Adapter<FeatureCardsAdapter.ViewHolder> {
    private final Context context;
    /**
     * Entry i here, in titles and in descriptions together make up card i, so add or remove
     * entries in all three at once.
     */
    private final int[] images = {R.drawable.image2_1_new, R.drawable.image2_2_new, R.drawable.image2_3_new};
    private final int[] titles = {R.string.title1, R.string.title2, R.string.title3};
    private final int[] descriptions = {R.string.desc1, R.string.desc2, R.string.desc3};

    public FeatureCardsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feature_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position runs from 0 to getItemCount()-1, so with three titles it is 0, 1 or 2 and
        // indexes every array directly.
        holder.image.setImageResource(images[position]);
        holder.title.setText(titles[position]);
        holder.description.setText(descriptions[position]);
    }

    @Override
    public int getItemCount() {
        // The count is the length of titles, which is 3 here, giving positions 0 to 2.
        return titles.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.feature_image);
            title = view.findViewById(R.id.feature_title);
            description = view.findViewById(R.id.feature_description);
        }
    }
}
