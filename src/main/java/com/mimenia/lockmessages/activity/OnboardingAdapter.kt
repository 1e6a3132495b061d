/*
 * Shows onboarding pages in a RecyclerView, with a Google native ad taking the third slot while
 * one is held. getItemViewType picks the ad type only for position 2 with a non-null nativeAd.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the ad through
 * populateNativeAdView or binds an Onboarding entry. The held ad is shared state across these
 * calls. releaseAd destroys it and clears the field, after which every position reports the item
 * type.
 */
package com.mimenia.lockmessages.activity

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemBinding2
import com.mimenia.lockmessages.LayoutRes
import com.mimenia.lockmessages.ViewIds
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Entries may be of any type; only Onboarding instances get bound.
 */
class OnboardingAdapter(
    context: Context,
    private val layouts: List<Any>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_AD = 1
    }

    private var preferences: SharedPreferences =
        context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
    private var nativeAd: NativeAd? = null

    /**
     * The ad is destroyed before the field is nulled, so its resources are freed and the field
     * never keeps pointing at a destroyed ad.
     */
    fun releaseAd() {
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with an ad held and five entries, positions 0, 1, 3 and 4 are items and
        // position 2 is the ad, so layouts[2] is not shown.
        return if (nativeAd != null && position == 2) {
            TYPE_AD
        } else {
            TYPE_ITEM
        }
    }

    /**
     * The ad replaces an entry instead of adding a row, so the count is the list size.
     */
    override fun getItemCount(): Int = layouts.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_AD) {
            // The root of this layout must be a NativeAdView, since populateNativeAdView casts
            // itemView to it.
            val adView = inflater
                .inflate(LayoutRes.ad_unified_layout_new, parent, false)
            NativeAdViewHolder(adView)
        } else {
            val binding = ListItemBinding2
                .inflate(LayoutInflater.from(parent.context), parent, false)
            OnboardingViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NativeAdViewHolder -> {
                val adViewHolder = holder
                if (nativeAd != null) {
                    populateNativeAdView(nativeAd!!, adViewHolder.itemView)
                }

            }
            is OnboardingViewHolder -> {
                // as? yields null for a non-Onboarding entry, so that position is skipped instead
                // of throwing.
                val onboardingItem = layouts[position] as? Onboarding
                onboardingItem?.let { holder.bind(it) }

            }
        }
    }

    /**
     * Registers each asset view, fills it from the ad, and calls setNativeAd last so the ad
     * attaches to views that already show its content.
     */
    private fun populateNativeAdView(nativeAd1: NativeAd, adView: View) {
        val adUnitView = adView as NativeAdView

        adUnitView.headlineView = adView.findViewById(ViewIds.color)
        adUnitView.bodyView = adView.findViewById(ViewIds.adBody)
        adUnitView.callToActionView = adView.findViewById(ViewIds.adCallToAction)
        adUnitView.iconView = adView.findViewById(ViewIds.adIcon)

        // Set up the MediaView
        val mediaView: MediaView = adView.findViewById(ViewIds.video)
        adUnitView.mediaView = mediaView
        mediaView.setOnHierarchyChangeListener(AdImageBoundsListener())

        // Set image and text content
        val iconView = adUnitView.iconView
        if (iconView != null) {
            if (nativeAd1.icon == null) {
                // INVISIBLE rather than GONE keeps the slot's space, so a missing asset does not
                // shift the layout; body and call-to-action do the same.
                iconView.visibility = View.INVISIBLE
            } else {
                (iconView as ImageView).setImageDrawable(nativeAd1.icon?.drawable)
                iconView.setVisibility(View.VISIBLE)
            }
        }
        val headlineView = adUnitView.headlineView
        // isSelected = true lets a marquee-configured TextView scroll a long headline.
        if (headlineView != null) {
            (headlineView as TextView).text = nativeAd1.headline
            (headlineView as TextView).isSelected = true
        }

        val bodyView = adUnitView.bodyView
        if (bodyView != null) {
            if (nativeAd1.body == null) {
                bodyView.visibility = View.INVISIBLE
            } else {
                bodyView.visibility = View.VISIBLE
                (bodyView as TextView).text = nativeAd1.body
            }
        }

        val callToActionView = adUnitView.callToActionView
        if (callToActionView != null) {
            if (nativeAd1.callToAction == null) {
                callToActionView.visibility = View.INVISIBLE
            } else {
                callToActionView.visibility = View.VISIBLE
                (callToActionView as TextView).text = nativeAd1.callToAction
            }
        }
        adUnitView.setNativeAd(nativeAd1)
    }

    // ViewHolder classes
    class OnboardingViewHolder(private val binding: ListItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * item.icon must be a drawable resource id.
         */
        fun bind(item: Onboarding) {
            binding.iconImage.setImageResource(item.icon)
            binding.titleText.text = item.title
            binding.subtitleText.text = item.desc
        }
    }

    class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Ad view will be populated dynamically
    }

    class AdImageBoundsListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView)
                // adjustViewBounds lets the MediaView's ImageView resize to keep its drawable's
                // aspect ratio.
                child.adjustViewBounds = true

        }
        override fun onChildViewRemoved(parent: View, child: View) {}
    }
}
