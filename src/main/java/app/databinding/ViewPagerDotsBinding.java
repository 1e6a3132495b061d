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
public abstract class ViewPagerDotsBinding extends ViewDataBinding {


	@NonNull public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	@NonNull public final android.widget.ImageView icon;
	@NonNull public final com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator dotsIndicator;
	@NonNull public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
	@NonNull public final android.widget.ImageView backgroundImage;
	@NonNull public final android.widget.ProgressBar progressBar;
	@NonNull public final androidx.viewpager2.widget.ViewPager2 viewPager;

	/**
	 * Parameter order must match the subclass's arguments. rootLayout and contentLayout share a
	 * type, and so do icon and backgroundImage. Swapping either pair still compiles but binds the
	 * wrong view.
	 */
	protected ViewPagerDotsBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
		, @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout
		, @NonNull android.widget.ImageView icon
		, @NonNull com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator dotsIndicator
		, @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout
		, @NonNull android.widget.ImageView backgroundImage
		, @NonNull android.widget.ProgressBar progressBar
		, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager
	) {
		super(_bindingComponent, _root, _localFieldCount);

		this.rootLayout = rootLayout;
		this.icon = icon;
		this.dotsIndicator = dotsIndicator;
		this.contentLayout = contentLayout;
		this.backgroundImage = backgroundImage;
		this.progressBar = progressBar;
		this.viewPager = viewPager;

	}

	/**
		* This method receives the LayoutInflater that will be used to inflate the layout
		* associated with this view.
		*
		* @param inflater Inflater that should be used to inflate the underlying layout view
		* @return The associated ViewBinding
	*/
	@NonNull
	public static ViewPagerDotsBinding inflate(@NonNull LayoutInflater inflater) {
		// the default component is looked up, but null is passed on
		DataBindingUtil.getDefaultComponent();
		// Because the looked-up default component is dropped, a component set through
		// DataBindingUtil.setDefaultComponent has no effect on this path.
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
	public static ViewPagerDotsBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
		// Inflates with no parent and without attaching. The returned root is parentless and must
		// be added to a hierarchy by the caller. The cast holds only if the layout's binding class
		// extends this one.
		return (ViewPagerDotsBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.viewPagerDots, null, false,
			_bindingComponent);
	}

}
