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
public abstract class RadioOptionsBinding extends ViewDataBinding {


	/**
	 * All ten views are final and set once. Nullness is annotated but never checked.
	 */
	@NonNull public final android.widget.LinearLayout rootLayout;
	@NonNull public final com.google.android.material.button.MaterialButton primaryButton;
	@NonNull public final android.widget.TextView titleText;
	@NonNull public final android.widget.TextView subtitleText;
	@NonNull public final androidx.appcompat.widget.AppCompatRadioButton radioButton;
	@NonNull public final android.widget.ImageView iconImage;
	@NonNull public final android.widget.TextView captionText;
	@NonNull public final android.widget.TextView hintText;
	@NonNull public final android.widget.TextView footerText;
	@NonNull public final android.widget.ImageView badgeImage;

	/**
	 * titleText, subtitleText, captionText, hintText and footerText are all TextViews, and
	 * iconImage and badgeImage are both ImageViews. A subclass that swaps two of these arguments
	 * compiles but binds the wrong view.
	 */
	protected RadioOptionsBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
		, @NonNull android.widget.LinearLayout rootLayout
		, @NonNull com.google.android.material.button.MaterialButton primaryButton
		, @NonNull android.widget.TextView titleText
		, @NonNull android.widget.TextView subtitleText
		, @NonNull androidx.appcompat.widget.AppCompatRadioButton radioButton
		, @NonNull android.widget.ImageView iconImage
		, @NonNull android.widget.TextView captionText
		, @NonNull android.widget.TextView hintText
		, @NonNull android.widget.TextView footerText
		, @NonNull android.widget.ImageView badgeImage
	) {
		// The view references are assigned only after the base constructor returns.
		super(_bindingComponent, _root, _localFieldCount);

		this.rootLayout = rootLayout;
		this.primaryButton = primaryButton;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.radioButton = radioButton;
		this.iconImage = iconImage;
		this.captionText = captionText;
		this.hintText = hintText;
		this.footerText = footerText;
		this.badgeImage = badgeImage;

	}

	/**
		* This method receives the LayoutInflater that will be used to inflate the layout
		* associated with this view.
		*
		* @param inflater Inflater that should be used to inflate the underlying layout view
		* @return The associated ViewBinding
	*/
	@NonNull
	public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater) {
		// the default component is looked up, but null is passed on
		DataBindingUtil.getDefaultComponent();
		// The default component is looked up and dropped. A component set through
		// DataBindingUtil.setDefaultComponent is therefore ignored here.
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
	public static RadioOptionsBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
		// Inflates with no parent and without attaching. The caller must add the root to a
		// hierarchy. The cast fails unless the layout's binding class extends this one.
		return (RadioOptionsBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.radioOptions, null, false,
			_bindingComponent);
	}

}
