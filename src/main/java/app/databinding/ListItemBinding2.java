/*
 * Wraps an inflated list item layout in a plain holder with no data binding: inflate creates the
 * view tree and bind looks up the title, subtitle and icon views under the root. The root
 * ConstraintLayout is exposed both through getRoot and as the public container field. If any of
 * the three children cannot be found, bind throws a NullPointerException naming the missing view's
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mimenia.lockmessages.LayoutIds;
import com.mimenia.lockmessages.ViewIds;

public final class ListItemBinding2 {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView iconImage;
    private ListItemBinding2(
            @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout container
        , @NonNull android.widget.TextView titleText
        , @NonNull android.widget.TextView subtitleText
        , @NonNull android.widget.ImageView iconImage
        ) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }

	@NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListItemBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false still lets parent supply layout params, and the view is added by hand
        // afterwards; a true flag with a null parent therefore throws a NullPointerException at
        // addView.
        View root = inflater.inflate(LayoutIds.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding2 bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so a break out of this block leaves the missing
        // view's id for the error message; for example, if the title is found but the subtitle
        // lookup returns null, the message names ViewIds.listItemSubtitleText.
        missingId: {
			// A root that is not a ConstraintLayout fails here with a ClassCastException before
			// any lookup.
			androidx.constraintlayout.widget.ConstraintLayout rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
            id = ViewIds.listItemTitleText;
            android.widget.TextView titleText = (android.widget.TextView) views.ViewFinder.findById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds.listItemSubtitleText;
            android.widget.TextView subtitleText = (android.widget.TextView) views.ViewFinder.findById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ViewIds.listItemIconImage;
            android.widget.ImageView iconImage = (android.widget.ImageView) views.ViewFinder.findById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            return new ListItemBinding2(rootLayout
            , rootLayout
            , titleText
            , subtitleText
            , iconImage
            );
        }
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));

    }
}
