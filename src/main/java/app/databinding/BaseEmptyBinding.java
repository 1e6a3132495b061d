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
	* layout and the inflate method
 */
public abstract class BaseEmptyBinding extends ViewDataBinding {


	/**
	 * Holds no view fields, so the constructor only forwards to the base.
	 */
	protected BaseEmptyBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
	) {
		super(_bindingComponent, _root, _localFieldCount);

	}

	/**
		* This method receives the LayoutInflater that will be used to inflate the layout
		* associated with this view.
		*
		* @param inflater Inflater that should be used to inflate the underlying layout view
		* @return The associated ViewBinding
	*/
	@NonNull
	public static BaseEmptyBinding inflate(@NonNull LayoutInflater inflater) {
		// the default component is looked up, but null is passed on
		DataBindingUtil.getDefaultComponent();
		// The default component is looked up but discarded. A component set through
		// DataBindingUtil.setDefaultComponent does not reach inflateWithComponent.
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
	public static BaseEmptyBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
		// Inflates with no parent and without attaching, so the caller must place the root. The
		// cast holds only if the layout's binding class extends this one.
		return (BaseEmptyBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.emptyLayout, null, false,
			_bindingComponent);
	}

}
