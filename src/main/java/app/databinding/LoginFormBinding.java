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
public abstract class LoginFormBinding extends ViewDataBinding {


	/**
	 * Fourteen views, each final and set once in the constructor. Nullness is annotated only, and
	 * nothing here checks it.
	 */
	@NonNull public final android.widget.RelativeLayout rootLayout;
	@NonNull public final android.widget.FrameLayout frameContainer;
	@NonNull public final androidx.appcompat.widget.AppCompatButton submitButton;
	@NonNull public final android.widget.ImageView logoImage;
	@NonNull public final android.widget.TextView titleText;
	@NonNull public final com.google.android.material.textfield.TextInputLayout emailLayout;
	@NonNull public final com.google.android.material.textfield.TextInputEditText emailInput;
	@NonNull public final android.widget.ImageView iconImage;
	@NonNull public final com.airbnb.lottie.LottieAnimationView loadingAnimation;
	@NonNull public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
	@NonNull public final android.widget.TextView errorText;
	@NonNull public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
	@NonNull public final android.widget.TextView linkText;
	@NonNull public final android.widget.TextView helpText;

	/**
	 * The order of these parameters binds every subclass. titleText, errorText, linkText and
	 * helpText are TextViews; logoImage and iconImage are ImageViews; contentLayout and
	 * footerLayout are ConstraintLayouts. Swapping two of the same type compiles but binds the
	 * wrong view. For example, exchanging errorText and helpText would show errors in the help
	 * slot.
	 */
	protected LoginFormBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
		, @NonNull android.widget.RelativeLayout rootLayout
		, @NonNull android.widget.FrameLayout frameContainer
		, @NonNull androidx.appcompat.widget.AppCompatButton submitButton
		, @NonNull android.widget.ImageView logoImage
		, @NonNull android.widget.TextView titleText
		, @NonNull com.google.android.material.textfield.TextInputLayout emailLayout
		, @NonNull com.google.android.material.textfield.TextInputEditText emailInput
		, @NonNull android.widget.ImageView iconImage
		, @NonNull com.airbnb.lottie.LottieAnimationView loadingAnimation
		, @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout
		, @NonNull android.widget.TextView errorText
		, @NonNull androidx.constraintlayout.widget.ConstraintLayout footerLayout
		, @NonNull android.widget.TextView linkText
		, @NonNull android.widget.TextView helpText
	) {
		// The view references are assigned only after the base constructor returns.
		super(_bindingComponent, _root, _localFieldCount);

		this.rootLayout = rootLayout;
		this.frameContainer = frameContainer;
		this.submitButton = submitButton;
		this.logoImage = logoImage;
		this.titleText = titleText;
		this.emailLayout = emailLayout;
		this.emailInput = emailInput;
		this.iconImage = iconImage;
		this.loadingAnimation = loadingAnimation;
		this.contentLayout = contentLayout;
		this.errorText = errorText;
		this.footerLayout = footerLayout;
		this.linkText = linkText;
		this.helpText = helpText;

	}

	/**
		* This method receives the LayoutInflater that will be used to inflate the layout
		* associated with this view.
		*
		* @param inflater Inflater that should be used to inflate the underlying layout view
		* @return The associated ViewBinding
	*/
	@NonNull
	public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
		// the default component is looked up, but null is passed on
		DataBindingUtil.getDefaultComponent();
		// The default component is fetched but not used. A component set through
		// DataBindingUtil.setDefaultComponent is ignored, because null is what reaches
		// inflateWithComponent.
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
	public static LoginFormBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
		// Inflates with no parent and without attaching, so the caller must place the returned
		// root in a hierarchy. The cast holds only if the loginForm layout's binding class extends
		// this one.
		return (LoginFormBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.loginForm, null, false,
			_bindingComponent);
	}

}
