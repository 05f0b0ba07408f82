/*
 * Binds native ad asset values to views in a layout that is either supplied or inflated from a
 * resource. A Builder takes exactly one layout source, collects optional view ids for each asset
 * slot, and passes them unchanged into the binder through build. The binder's getLayout hands back
 * the supplied view group, or inflates the resource on the first call and caches it. The
 * DefaultBinder factories build binders for the bundled small and medium layouts, setting an id
 * only when the matching asset is non-null. They then inflate the layout and set GONE on each view
 * whose asset is missing.
 */
package com.callara.displaysdk.ad.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.callara.displaysdk.R
import com.callara.displaysdk.model.SASNativeAdAssets

/**
 * SASNativeAdViewBinder is used to associate views in a layout with native ad asset values.
 */
class SASNativeAdViewBinder private constructor(
    @field:LayoutRes private val layoutId: Int?,
    private var layoutView: ViewGroup?,
    @IdRes internal val titleTextViewId: Int?,
    @IdRes internal val bodyTextViewId: Int?,
    @IdRes internal val callToActionButtonId: Int?,
    @IdRes internal val advertiserTextViewId: Int?,
    @IdRes internal val ratingBarId: Int?,
    @IdRes internal val iconContainerViewGroupId: Int?,
    @IdRes internal val mainViewContainerViewGroupId: Int?,
    @IdRes internal val customerFeedbackContainerViewId: Int?
) {
    /**
     * Returns the cached layoutView when there is one; otherwise it inflates layoutId, stores the
     * result and returns it, so every later call gets the same instance. A non-null layoutId is
     * needed whenever layoutView is null, and the two Builder constructors ensure this by each
     * setting exactly one of them. The resource's root must be a ViewGroup or the cast fails.
     */
    internal fun getLayout(context: Context): ViewGroup {
        return layoutView ?: run {
            // The layout is inflated with no parent and with attachToRoot false, so it stays
            // detached, and any layout params on its root element are not applied here.
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            (layoutInflater.inflate(layoutId!!, null, false) as ViewGroup).also { layoutView = it }
        }
    }

    /**
     * Builder class that can be used to create a SASNativeAdViewBinder.
     */
    class Builder {

        /**
         * Exactly one of layoutId and layoutView is non-null, and the constructors fix which one.
         */
        @LayoutRes
        private val layoutId: Int?
        private val layoutView: ViewGroup?
        private var titleTextViewId: Int? = null
        /**
         * Every asset id starts as null, which leaves that slot unbound unless a setter is called.
         */
        private var bodyTextViewId: Int? = null
        private var callToActionButtonId: Int? = null
        private var advertiserTextViewId: Int? = null
        private var ratingBarId: Int? = null
        private var iconContainerViewGroupId: Int? = null
        private var mainViewContainerViewGroupId: Int? = null
        private var customerFeedbackContainerViewGroupId: Int? = null

        /**
         * With a ready view group, the binder returns it directly and never inflates anything.
         */
        constructor(layoutView: ViewGroup) {
            this.layoutView = layoutView
            layoutId = null
        }

        /**
         * With a layout resource, inflation waits until the binder's first getLayout call.
         */
        constructor(@LayoutRes layoutId: Int) {
            this.layoutId = layoutId
            layoutView = null
        }

        /**
         * Each setter accepts null to clear a slot and returns this for chaining, and a repeated
         * call replaces the earlier value.
         */
        fun setTitleTextViewId(@IdRes titleTextViewId: Int?): Builder {
            this.titleTextViewId = titleTextViewId
            return this
        }

        fun setBodyTextViewId(@IdRes bodyTextViewId: Int?): Builder {
            this.bodyTextViewId = bodyTextViewId
            return this
        }

        fun setCallToActionButtonId(@IdRes callToActionButtonId: Int?): Builder {
            this.callToActionButtonId = callToActionButtonId
            return this
        }

        fun setAdvertiserTextViewId(@IdRes advertiserTextViewId: Int?): Builder {
            this.advertiserTextViewId = advertiserTextViewId
            return this
        }

        fun setRatingBarId(@IdRes ratingBarId: Int?): Builder {
            this.ratingBarId = ratingBarId
            return this
        }

        fun setIconContainerViewGroupId(@IdRes iconContainerViewGroupId: Int?): Builder {
            this.iconContainerViewGroupId = iconContainerViewGroupId
            return this
        }

        fun setMainViewContainerViewGroupId(@IdRes mainViewContainerViewGroupId: Int?): Builder {
            this.mainViewContainerViewGroupId = mainViewContainerViewGroupId
            return this
        }

        /**
         * Its value reaches the binder's customerFeedbackContainerViewId property.
         */
        fun setCustomerFeedbackContainerViewGroupId(@IdRes customerFeedbackContainerViewGroupId: Int?): Builder {
            this.customerFeedbackContainerViewGroupId = customerFeedbackContainerViewGroupId
            return this
        }

        /**
         * Copies the builder's current values into a new binder, so later setter calls on this
         * builder do not change binders it has already built.
         */
        fun build(): SASNativeAdViewBinder {
            return SASNativeAdViewBinder(
                layoutId,
                layoutView,
                titleTextViewId,
                bodyTextViewId,
                callToActionButtonId,
                advertiserTextViewId,
                ratingBarId,
                iconContainerViewGroupId,
                mainViewContainerViewGroupId,
                customerFeedbackContainerViewGroupId
            )
        }

        companion object DefaultBinder {
            /**
             * Binds the title, advertiser, rating, call to action and icon, each only when that
             * asset is non-null. The customer feedback container is always bound, and body and
             * main view are never set for this layout.
             */
            fun getSmallNativeAdViewBinder(
                context: Context,
                nativeAdAssets: SASNativeAdAssets
            ): SASNativeAdViewBinder {
                // Create a SASNativeAdViewBinder that associates view ids from res/layout/native_ad_small.xml with
                // ad asset values.
                val nativeAdViewBinder = Builder(R.layout.native_ad_small)
                    .setTitleTextViewId(if (nativeAdAssets.title != null) R.id.title_textview else null)
                    .setAdvertiserTextViewId(if (nativeAdAssets.advertiser != null) R.id.advertiser_textview else null)
                    .setRatingBarId(if (nativeAdAssets.rating != null) R.id.rating_bar else null)
                    .setCallToActionButtonId(if (nativeAdAssets.callToAction != null) R.id.cta_button else null)
                    .setIconContainerViewGroupId(if (nativeAdAssets.iconImage != null) R.id.icon_container else null)
                    .setCustomerFeedbackContainerViewGroupId(R.id.customer_feedback_container_view)
                    .build()
                // The layout is inflated here so the visibility changes below land on the cached
                // instance that later getLayout calls on this binder return.
                val layout = nativeAdViewBinder.getLayout(context)

                // Hide null assets.
                if (nativeAdAssets.title == null) {
                    // Each of these lookups expects the id to exist in native_ad_small; a missing
                    // view would make findViewById return null and the assignment fail.
                    layout.findViewById<View>(R.id.title_textview).visibility = View.GONE
                }
                if (nativeAdAssets.advertiser == null) {
                    layout.findViewById<View>(R.id.advertiser_textview).visibility = View.GONE
                }
                if (nativeAdAssets.rating == null) {
                    layout.findViewById<View>(R.id.rating_bar).visibility = View.GONE
                }
                if (nativeAdAssets.callToAction == null) {
                    layout.findViewById<View>(R.id.cta_button).visibility = View.GONE
                }
                if (nativeAdAssets.iconImage == null) {
                    layout.findViewById<View>(R.id.icon_container).visibility = View.GONE
                }
                return nativeAdViewBinder
            }

            /**
             * Works like the small factory but also binds body_textview and cover_container for
             * the body and main view assets.
             */
            fun getMediumNativeAdViewBinder(
                context: Context,
                nativeAdAssets: SASNativeAdAssets
            ): SASNativeAdViewBinder {
                // Create a SASNativeAdViewBinder that associates view ids from res/layout/native_ad_medium.xml with
                // ad asset values.
                val nativeAdViewBinder = Builder(R.layout.native_ad_medium)
                    .setTitleTextViewId(if (nativeAdAssets.title != null) R.id.title_textview else null)
                    .setAdvertiserTextViewId(if (nativeAdAssets.advertiser != null) R.id.advertiser_textview else null)
                    .setRatingBarId(if (nativeAdAssets.rating != null) R.id.rating_bar else null)
                    .setCallToActionButtonId(if (nativeAdAssets.callToAction != null) R.id.cta_button else null)
                    .setBodyTextViewId(if (nativeAdAssets.body != null) R.id.body_textview else null)
                    .setIconContainerViewGroupId(if (nativeAdAssets.iconImage != null) R.id.icon_container else null)
                    .setMainViewContainerViewGroupId(if (nativeAdAssets.mainView != null) R.id.cover_container else null)
                    .setCustomerFeedbackContainerViewGroupId(R.id.customer_feedback_container_view)
                    .build()
                // Inflates and caches the layout before hiding views, so the binder returned below
                // carries these visibility changes.
                val layout = nativeAdViewBinder.getLayout(context)

                // Hide null assets.
                if (nativeAdAssets.title == null) {
                    layout.findViewById<View>(R.id.title_textview).visibility = View.GONE
                }
                if (nativeAdAssets.advertiser == null) {
                    layout.findViewById<View>(R.id.advertiser_textview).visibility = View.GONE
                }
                if (nativeAdAssets.rating == null) {
                    layout.findViewById<View>(R.id.rating_bar).visibility = View.GONE
                }
                if (nativeAdAssets.callToAction == null) {
                    layout.findViewById<View>(R.id.cta_button).visibility = View.GONE
                }
                if (nativeAdAssets.body == null) {
                    layout.findViewById<View>(R.id.body_textview).visibility = View.GONE
                }
                if (nativeAdAssets.iconImage == null) {
                    layout.findViewById<View>(R.id.icon_container).visibility = View.GONE
                }
                // For example, when mainView is null, mainViewContainerViewGroupId stays null and
                // cover_container is set to GONE, so the slot is neither bound nor shown.
                if (nativeAdAssets.mainView == null) {
                    layout.findViewById<View>(R.id.cover_container).visibility = View.GONE
                }
                // The returned binder already holds the inflated, adjusted layout, and getLayout
                // will not inflate it again.
                return nativeAdViewBinder
            }
        }
    }
}
