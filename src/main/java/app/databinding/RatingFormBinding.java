/*
 * Abstract base holding seven final references to views of the rating form, assigned once by its
 * protected constructor. It has no inflate method, so instances come only from subclass
 * constructors such as RatingEditBinding, which pass views in this parameter order.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
	* An abstract class set up to support automatic View binding of its
	* contained views
 */
public abstract class RatingFormBinding extends ViewDataBinding {


	/**
	 * Filled in RatingEditBinding from the view with id headerImage, so the field name does not
	 * follow its id.
	 */
	@NonNull public final android.widget.ImageView closeButton;
	@NonNull public final android.widget.EditText commentInput;
	@NonNull public final androidx.appcompat.widget.AppCompatButton submitButton;
	@NonNull public final androidx.appcompat.widget.AppCompatButton cancelButton;
	@NonNull public final androidx.appcompat.widget.AppCompatRatingBar ratingBar;
	@NonNull public final android.widget.TextView titleText;
	@NonNull public final android.widget.TextView messageText;

	protected RatingFormBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
		, @NonNull android.widget.ImageView closeButton
		, @NonNull android.widget.EditText commentInput
		, @NonNull androidx.appcompat.widget.AppCompatButton submitButton
		, @NonNull androidx.appcompat.widget.AppCompatButton cancelButton
		, @NonNull androidx.appcompat.widget.AppCompatRatingBar ratingBar
		, @NonNull android.widget.TextView titleText
		, @NonNull android.widget.TextView messageText
	) {
		// The shown subclass passes 0 local fields, so no observable fields are tracked.
		super(_bindingComponent, _root, _localFieldCount);

		this.closeButton = closeButton;
		this.commentInput = commentInput;
		this.submitButton = submitButton;
		this.cancelButton = cancelButton;
		this.ratingBar = ratingBar;
		this.titleText = titleText;
		this.messageText = messageText;

	}


}
