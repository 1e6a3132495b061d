/*
 * Abstract base for bindings of the profile card layout: it holds thirty final references to views
 * in that layout, assigned once by the protected constructor from whatever a subclass such as
 * ProfileCardDetailBinding looked up. The static inflate methods inflate LayoutIds.profileCard
 * through the data binding library, which creates the concrete subclass, and return it cast to
 * this type. The base itself binds no data; variables and rebinding belong to subclasses.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimenia.lockmessages.LayoutIds;

/**
	* An abstract class set up to support automatic View binding of its
	* contained views and the inflate method
 */
public abstract class ProfileCardBinding extends ViewDataBinding {


	/**
	 * In ProfileCardDetailBinding this is the view with id profileRootLayout, not the inflated
	 * root; the inflated root arrives as footerLayout.
	 */
	@NonNull public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	@NonNull public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
	@NonNull public final android.widget.TextView titleText;
	/**
	 * ProfileCardDetailBinding fills this from the id ViewIds.headerIcon, which
	 * OnboardingPagerBinding also maps in its own layout.
	 */
	@NonNull public final android.widget.ImageView iconImage;
	/**
	 * Filled from the view with id ViewIds.profileCard, which is distinct from the layout id
	 * LayoutIds.profileCard used for inflation.
	 */
	@NonNull public final androidx.cardview.widget.CardView cardView;
	@NonNull public final androidx.cardview.widget.CardView highlightCard;
	/**
	 * Two separate Lottie views: ProfileCardDetailBinding fills this one from profileAnimation and
	 * loadingAnimation from profileLoadingAnimation.
	 */
	@NonNull public final com.airbnb.lottie.LottieAnimationView animationView;
	@NonNull public final com.airbnb.lottie.LottieAnimationView loadingAnimation;
	/**
	 * Despite the name, ProfileCardDetailBinding passes the inflated root view, slot 0 of its
	 * bindings, into this field.
	 */
	@NonNull public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
	@NonNull public final android.widget.TextView nameText;
	@NonNull public final android.widget.TextView emailText;
	@NonNull public final android.widget.TextView phoneText;
	@NonNull public final android.widget.TextView addressText;
	@NonNull public final android.widget.ImageView avatarImage;
	@NonNull public final android.widget.TextView statusText;
	@NonNull public final android.widget.TextView dateText;
	@NonNull public final android.widget.TextView timeText;
	@NonNull public final android.widget.TextView locationText;
	@NonNull public final android.widget.TextView priceText;
	@NonNull public final android.widget.TextView ratingText;
	@NonNull public final android.widget.TextView countText;
	@NonNull public final android.widget.TextView labelText;
	@NonNull public final android.widget.TextView descriptionText;
	@NonNull public final android.widget.TextView detailText;
	@NonNull public final android.widget.TextView noteText;
	@NonNull public final android.widget.TextView infoText;
	@NonNull public final android.widget.TextView hintText;
	@NonNull public final android.widget.TextView summaryText;
	@NonNull public final android.widget.TextView actionText;
	@NonNull public final android.widget.TextView extraText;

	/**
	 * Parameters after _localFieldCount must be passed in exactly this order; since twenty-one of
	 * them are TextViews, swapping two of those would compile and run while wiring the wrong
	 * views.
	 */
	protected ProfileCardBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
		, @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout
		, @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout
		, @NonNull android.widget.TextView titleText
		, @NonNull android.widget.ImageView iconImage
		, @NonNull androidx.cardview.widget.CardView cardView
		, @NonNull androidx.cardview.widget.CardView highlightCard
		, @NonNull com.airbnb.lottie.LottieAnimationView animationView
		, @NonNull com.airbnb.lottie.LottieAnimationView loadingAnimation
		, @NonNull androidx.constraintlayout.widget.ConstraintLayout footerLayout
		, @NonNull android.widget.TextView nameText
		, @NonNull android.widget.TextView emailText
		, @NonNull android.widget.TextView phoneText
		, @NonNull android.widget.TextView addressText
		, @NonNull android.widget.ImageView avatarImage
		, @NonNull android.widget.TextView statusText
		, @NonNull android.widget.TextView dateText
		, @NonNull android.widget.TextView timeText
		, @NonNull android.widget.TextView locationText
		, @NonNull android.widget.TextView priceText
		, @NonNull android.widget.TextView ratingText
		, @NonNull android.widget.TextView countText
		, @NonNull android.widget.TextView labelText
		, @NonNull android.widget.TextView descriptionText
		, @NonNull android.widget.TextView detailText
		, @NonNull android.widget.TextView noteText
		, @NonNull android.widget.TextView infoText
		, @NonNull android.widget.TextView hintText
		, @NonNull android.widget.TextView summaryText
		, @NonNull android.widget.TextView actionText
		, @NonNull android.widget.TextView extraText
	) {
		// _localFieldCount is the number of observable fields the library tracks for this binding;
		// the shown subclass passes 0.
		super(_bindingComponent, _root, _localFieldCount);

		// @NonNull is only an annotation: a null argument is stored as is, and the failure shows
		// up later when the field is used.
		this.rootLayout = rootLayout;
		this.contentLayout = contentLayout;
		this.titleText = titleText;
		this.iconImage = iconImage;
		this.cardView = cardView;
		this.highlightCard = highlightCard;
		this.animationView = animationView;
		this.loadingAnimation = loadingAnimation;
		this.footerLayout = footerLayout;
		this.nameText = nameText;
		this.emailText = emailText;
		this.phoneText = phoneText;
		this.addressText = addressText;
		this.avatarImage = avatarImage;
		this.statusText = statusText;
		this.dateText = dateText;
		this.timeText = timeText;
		this.locationText = locationText;
		this.priceText = priceText;
		this.ratingText = ratingText;
		this.countText = countText;
		this.labelText = labelText;
		this.descriptionText = descriptionText;
		this.detailText = detailText;
		this.noteText = noteText;
		this.infoText = infoText;
		this.hintText = hintText;
		this.summaryText = summaryText;
		this.actionText = actionText;
		this.extraText = extraText;

	}

	/**
		* This method receives the LayoutInflater that will be used to inflate the layout
		* associated with this view.
		*
		* @param inflater Inflater that should be used to inflate the underlying layout view
		* @return The associated ViewBinding
	*/
	@NonNull
	public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
		// the default component is looked up, but null is passed on
		DataBindingUtil.getDefaultComponent();
		return inflateWithComponent(inflater, null);
	}

	/**
		* This method receives the LayoutInflater that will be used to inflate the layout
		* associated with this view.
		*
		* @param inflater Inflater that should be used to inflate the underlying layout view
		* @param _bindingComponent The binding component to be used for creating the ViewBinding
		* @return The associated ViewBinding
	*/
	@NonNull
	public static ProfileCardBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
		// With a null parent and no attaching, the root gets no layout params from a parent, and
		// the caller must add it to a view hierarchy. The cast throws a ClassCastException if the
		// library returns a binding of another type for this layout.
		return (ProfileCardBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.profileCard, null, false,
			_bindingComponent);
	}

}
