/*
 * Shows a full-screen geolocation consent notice that cannot be dismissed with the back key, then
 * records the user's answer for each geolocation purpose. onCreate builds the view model and
 * starts loadUserConsent; once the load completes, bindView fills geoPurposes and sets up the
 * banner, list, images and texts from AppConsentTheme. Taps on the banner or list reach
 * onClickGeolocation, which sets customStatus on the real purpose rows and calls saveConsent. The
 * companion functions give outside handler classes access to the private state shared here:
 * geoPurposes, geoAccepted and detailsExpanded.
 */
package com.valnozo.appconsentlibrary.ui.geolocation

import consent.sdk.core.ui.BaseActivity
import consent.sdk.core.ui.geolocation.AdapterFactory
import consent.sdk.core.ui.geolocation.ConsentErrorHandler
import consent.sdk.core.ui.geolocation.ConsentSuccessAction
import consent.sdk.core.ui.geolocation.LoadErrorHandler
import consent.sdk.core.ui.geolocation.PurposeChangeListener
import consent.sdk.core.ui.geolocation.SaveSuccessHandler
import consent.sdk.core.ui.geolocation.SwitchClickListener
import consent.sdk.core.rx.MainThreadTransformer

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.R
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.model.Purpose
import com.valnozo.appconsentlibrary.model.PurposeViewType.BANNER_GEOLOC
import com.valnozo.appconsentlibrary.model.PurposeViewType.PURPOSE
import com.valnozo.appconsentlibrary.model.PurposeViewType.PURPOSE_FROM_NOTICE
import com.valnozo.appconsentlibrary.view.GeolocationBannerView

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import kotlin.jvm.JvmStatic

/**
 * Implements OnClickGeolocationListener so that both the fixed banner and the list adapter send
 * their button taps to onClickGeolocation.
 */
class GeolocationActivity : BaseActivity(), GeolocationBannerView.OnClickGeolocationListener {

	/**
	 * Starts collapsed. It is changed only through setDetailsExpanded and read by
	 * updateDetailsVisibility.
	 */
	private var detailsExpanded: Boolean = false
	/**
	 * Records the last accept or deny tap. It stays false until accept is tapped and is read
	 * through isGeoAccepted.
	 */
	private var geoAccepted: Boolean = false

	/**
	 * The adapter is built lazily by AdapterFactory.INSTANCE. onResume touches it, so it exists
	 * even when the list is never attached.
	 */
	private val mPurposeAdapter by lazy(AdapterFactory.INSTANCE)
	private val purposeChangeListener = PurposeChangeListener(this)

	lateinit var mViewModel: GeolocationViewModel
	/**
	 * Holds only the geolocation purposes set by bindView. In scrolling mode it also holds a
	 * trailing BANNER_GEOLOC placeholder, which every save and answer check filters out by view
	 * type.
	 */
	private var geoPurposes = ArrayList<Purpose>()

	override fun onBackPressed() {
		//cant navigate back
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_geolocation)

		//Remove actionBar
		supportActionBar?.hide()

		// Must be assigned before loadUserConsent, which reads mViewModel right away.
		mViewModel = ViewModelProviders.of(this, viewModelFactory())[GeolocationViewModel::class.java]

		loadUserConsent()
	}

	/**
	 * On the first resume geoPurposes is still empty, so updateConsentState changes nothing until
	 * bindView has run.
	 */
	override fun onResume() {
		super.onResume()
		mPurposeAdapter.notifyDataSetChanged()
		updateConsentState()
	}

	/**
	 * Shows the loading state, then runs the view model load with its result delivered on the main
	 * thread. Success goes to ConsentSuccessAction and failure to LoadErrorHandler. The
	 * subscription is added to compositeDisposable().
	 */
	private fun loadUserConsent() {
		showLoading(true, getString(R.string.appconsent_loading))
		mViewModel.loadUserConsent(this, preferenceProvider())
			.compose(MainThreadTransformer.mainThreadCompletable)
			.subscribeBy(onComplete = ConsentSuccessAction(this),
				onError = LoadErrorHandler(this)).addTo(compositeDisposable())
	}

	/**
	 * Sends only PURPOSE and PURPOSE_FROM_NOTICE rows, so the banner placeholder never reaches the
	 * view model. The same LocalBroadcastManager is passed to both the success and the error
	 * handler.
	 */
	fun saveConsent() {
		val localBroadcastManager = LocalBroadcastManager.getInstance(this)
		showLoading(true, getString(R.string.appconsent_loading))
		mViewModel.saveGeolocationConsent(preferenceProvider(),
			this.geoPurposes.filter { p -> p.purposeViewType == PURPOSE || p.purposeViewType == PURPOSE_FROM_NOTICE }
			)
			.compose(MainThreadTransformer.mainThreadCompletable)
			.subscribeBy(onComplete = SaveSuccessHandler(this, localBroadcastManager),
				onError = ConsentErrorHandler(this, localBroadcastManager)).addTo(compositeDisposable())
	}

	/**
	 * Deny and accept overwrite the status of every real purpose before saving. Save keeps the
	 * statuses already chosen in the list, and other ids do nothing. For example, with three
	 * purposes plus the banner row, accept marks the three as ALLOWED and leaves the banner row
	 * alone.
	 */
	override fun onClickGeolocation(view: View) {
		val id = view.id
		if (geoPurposes.isEmpty()) return
		if (id == R.id.geo_deny) {
			geoAccepted = false;
			this.geoPurposes.filter { p -> p.purposeViewType == PURPOSE || p.purposeViewType == PURPOSE_FROM_NOTICE }.forEach {
				it.customStatus = ConsentStatus.DISALLOWED
			}
			saveConsent()
		} else if (id == R.id.geo_accept) {
			geoAccepted = true;
			this.geoPurposes.filter { p -> p.purposeViewType == PURPOSE || p.purposeViewType == PURPOSE_FROM_NOTICE }.forEach {
				it.customStatus = ConsentStatus.ALLOWED
			}
			saveConsent()
		} else if (id == R.id.geo_save) {
			saveConsent()
		}
	}

	/**
	 * Counts as answered when geoPurposes is not empty and every real purpose has ALLOWED,
	 * DISALLOWED or MIXED as its unchecked status.
	 */
	private fun updateConsentState() {
		val allPurposesAnswered = !geoPurposes.isEmpty() && this.geoPurposes.filter { p -> p.purposeViewType == PURPOSE || p.purposeViewType == PURPOSE_FROM_NOTICE }.all { p ->
			p.customStatusWithoutCheck == ConsentStatus.ALLOWED || p.customStatusWithoutCheck == ConsentStatus.DISALLOWED || p.customStatusWithoutCheck == ConsentStatus.MIXED
		}

		if (allPurposesAnswered) {
			val geoBannerView = findViewById<GeolocationBannerView>(R.id.geo_banner)
			// Once everything is answered, only a save action is left, on the fixed banner and on
			// the list's last row.
			geoBannerView.showSaveOnly()
			val purposeAdapter = mPurposeAdapter
			purposeAdapter.geoModeOneOption = true
			// In scrolling mode the last row is the BANNER_GEOLOC placeholder appended by
			// bindView, so only that row is redrawn.
			purposeAdapter.notifyItemChanged(purposeAdapter.itemCount - 1)
		}
	}

	companion object {

		@JvmStatic
		fun createIntent(context: Context): Intent = Intent(context, GeolocationActivity::class.java)

		/**
		 * These companion helpers let outside listener and handler classes reach this activity's
		 * private state and methods.
		 */
		@JvmStatic
		fun refreshDetails(activity: GeolocationActivity) {
			activity.updateDetailsVisibility()
		}

		@JvmStatic
		fun setDetailsExpanded(activity: GeolocationActivity, detailsExpanded: Boolean) {
			activity.detailsExpanded = detailsExpanded
		}

		@JvmStatic
		fun isDetailsExpanded(activity: GeolocationActivity): Boolean {
			return activity.detailsExpanded
		}

		@JvmStatic
		fun isGeoAccepted(activity: GeolocationActivity): Boolean {
			return activity.geoAccepted
		}

		@JvmStatic
		fun updateConsentStateFrom(activity: GeolocationActivity) {
			activity.updateConsentState()
		}

		@JvmStatic
		fun reloadConsent(activity: GeolocationActivity) {
			activity.loadUserConsent()
		}

		/**
		 * Builds the notice from the formatted purposes, or finishes the activity when there are
		 * none.
		 */
		@JvmStatic
		fun bindView(activity: GeolocationActivity) {
			val purposes = activity.consentManager().getPurposesFormatted(activity, false, true, false, true, true)
			// With no purposes, this closes the notice before any view setup.
			if (purposes.isEmpty()) {
				activity.finish()
				return
			}
			// Copies the geolocation purposes into a new list, so adding the banner placeholder
			// later does not change the list returned by consentManager.
			activity.geoPurposes = ArrayList(purposes.filter { p -> p.isGeolocation }).toCollection(ArrayList())
			// No return follows this finish(), so the remaining setup still runs while the
			// activity finishes.
			if (activity.geoPurposes.isEmpty()) {
				activity.finish()
			}
			val theme: AppConsentTheme = AppConsentTheme.Instance.instance

			val introductionTextColor = theme.textColor
			val detailsTextColor = theme.buttonTextColor

			val geolocationCtaScrolling = theme.geolocationCtaScrolling
			// In scrolling mode the fixed banner is hidden and a placeholder purpose is appended,
			// so the buttons appear as the last list row. Otherwise the fixed banner gets the
			// click listener and the purposes.
			if (geolocationCtaScrolling) {
				val geoBannerView = activity.findViewById<GeolocationBannerView>(R.id.geo_banner)
				val purposeBanner = Purpose()
				purposeBanner.purposeViewType = BANNER_GEOLOC
				activity.geoPurposes.add(purposeBanner)
				geoBannerView.visibility = View.GONE
			} else {
				activity.findViewById<GeolocationBannerView>(R.id.geo_banner).setOnClickButtonListener(activity)
				activity.findViewById<GeolocationBannerView>(R.id.geo_banner).setGeoPurposes(activity.geoPurposes)
			}

			val geoLinearLayout = activity.findViewById<ConstraintLayout>(R.id.geo_layout)
			geoLinearLayout.visibility = View.VISIBLE

			activity.findViewById<ConstraintLayout>(R.id.geo_layout).setBackgroundColor(theme.geoNoticeBackgroundColor)

			// An icon URL takes precedence over an icon drawable. When neither is set, geo_logo
			// keeps its layout visibility.
			val iconUrl = theme.iconUrl
			if (iconUrl != null) {
				val geoLogo = activity.findViewById<AppCompatImageView>(R.id.geo_logo)
				geoLogo.visibility = View.VISIBLE
				Glide.with(activity).load(iconUrl).into(activity.findViewById<AppCompatImageView>(R.id.geo_logo))
			} else if (theme.icon != null) {
				val geoLogo = activity.findViewById<AppCompatImageView>(R.id.geo_logo)
				geoLogo.visibility = View.VISIBLE
				activity.findViewById<AppCompatImageView>(R.id.geo_logo).setImageDrawable(theme.icon)
			}

			// A URL wins over a drawable, and displayBigGeolocationImage moves the image into
			// geo_image_big and hides geo_image. Glide shows appconsent_geoloc when a URL fails to
			// load, and that same drawable is the default when nothing is configured.
			if (theme.geoAdvertizingIconUrl != null && !theme.displayBigGeolocationImage) {
				Glide.with(activity).load(theme.geoAdvertizingIconUrl).error(R.drawable.appconsent_geoloc).into(activity.findViewById<AppCompatImageView>(R.id.geo_image))
			} else if (theme.geoAdvertizingIconUrl != null && theme.displayBigGeolocationImage) {
				val geoImageBig = activity.findViewById<AppCompatImageView>(R.id.geo_image_big)
				geoImageBig.visibility = View.VISIBLE
				val geoImage = activity.findViewById<AppCompatImageView>(R.id.geo_image)
				geoImage.visibility = View.GONE
				Glide.with(activity).load(theme.geoAdvertizingIconUrl).error(R.drawable.appconsent_geoloc).into(activity.findViewById<AppCompatImageView>(R.id.geo_image_big))
			} else if (theme.geoAdvertizingIcon != null && !theme.displayBigGeolocationImage) {
				activity.findViewById<AppCompatImageView>(R.id.geo_image).setImageDrawable(theme.geoAdvertizingIcon)
			} else if (theme.geoAdvertizingIcon != null && theme.displayBigGeolocationImage) {
				val geoImageBig = activity.findViewById<AppCompatImageView>(R.id.geo_image_big)
				geoImageBig.visibility = View.VISIBLE
				val geoImage = activity.findViewById<AppCompatImageView>(R.id.geo_image)
				geoImage.visibility = View.GONE
				activity.findViewById<AppCompatImageView>(R.id.geo_image_big).setImageDrawable(theme.geoAdvertizingIcon)
			} else {
				activity.findViewById<AppCompatImageView>(R.id.geo_image).setImageResource(R.drawable.appconsent_geoloc)
			}


			// The list appears only with two or more entries. In scrolling mode one purpose plus
			// the banner row makes 2, so the list shows. Without scrolling, a single purpose makes
			// 1, and only the fixed banner is used.
			if (activity.geoPurposes.size > 1) {
				activity.mPurposeAdapter.setOnPurposeChangeListener(activity.purposeChangeListener)
				val purposes = activity.findViewById<RecyclerView>(R.id.recycler_extra_purpose)
				purposes.layoutManager = LinearLayoutManager(activity)
				purposes.adapter = activity.mPurposeAdapter
				purposes.visibility = View.VISIBLE
				activity.mPurposeAdapter.setOnClickGeolocationListener(activity)

				// In scrolling mode, purposes that are already answered switch the list's banner
				// row to save-only.
				val geolocationCtaScrolling = theme.geolocationCtaScrolling
				if (geolocationCtaScrolling) {
					activity.updateConsentState()
				}
				activity.mPurposeAdapter.submitList(activity.geoPurposes)
			}

			// A resource id takes precedence over raw text, which is parsed as compact HTML.
			// LinkMovementMethod makes links in the text tappable.
			if (theme.geoNoticeIntroductionText != null || theme.geoNoticeIntroduction != 0) {
				if (theme.geoNoticeIntroduction != 0) {
					activity.findViewById<AppCompatTextView>(R.id.geo_introduction).setText(theme.geoNoticeIntroduction)
				} else if (theme.geoNoticeIntroductionText != null) {
					activity.findViewById<AppCompatTextView>(R.id.geo_introduction).text = HtmlCompat.fromHtml(theme.geoNoticeIntroductionText, HtmlCompat.FROM_HTML_MODE_COMPACT)
				}
				activity.findViewById<AppCompatTextView>(R.id.geo_introduction).movementMethod = LinkMovementMethod.getInstance()
				activity.findViewById<AppCompatTextView>(R.id.geo_introduction).setTextColor(introductionTextColor)
			}

			// The details block and its toggle appear only when details content is configured.
			// SwitchClickListener handles the toggle.
			if (theme.geoNoticeDetailsText != null || theme.geoNoticeDetails != 0) {
				if (theme.geoNoticeDetails != 0) {
					activity.findViewById<AppCompatTextView>(R.id.geo_details).setText(theme.geoNoticeDetails)
				} else if (theme.geoNoticeDetailsText != null) {
					activity.findViewById<AppCompatTextView>(R.id.geo_details).text = HtmlCompat.fromHtml(theme.geoNoticeDetailsText, HtmlCompat.FROM_HTML_MODE_COMPACT)
				}

				activity.findViewById<View>(R.id.geo_display_details_separator).setBackgroundColor(detailsTextColor)
				activity.findViewById<AppCompatTextView>(R.id.geo_details).movementMethod = LinkMovementMethod.getInstance()
				activity.findViewById<AppCompatTextView>(R.id.geo_details).setTextColor(introductionTextColor)
				activity.findViewById<AppCompatTextView>(R.id.geo_display_details_switch_text).setTextColor(detailsTextColor)

				val detailsSwitch = activity.findViewById<LinearLayout>(R.id.geo_display_details_switch)
				detailsSwitch.visibility = View.VISIBLE
				activity.findViewById<LinearLayout>(R.id.geo_display_details_switch).setOnClickListener(SwitchClickListener(activity))

				// Applies the starting state, which is collapsed because detailsExpanded starts
				// false.
				activity.updateDetailsVisibility()
			}
		}
	}

	/**
	 * Collapsed hides the details and shows "see more" with a down arrow. Expanded shows them with
	 * "see less" and an up arrow, and both arrows are tinted with buttonTextColor.
	 */
	private fun updateDetailsVisibility() {
		if (!detailsExpanded) {
			findViewById<LinearLayout>(R.id.geo_display_details).visibility = View.GONE
			findViewById<AppCompatTextView>(R.id.geo_display_details_switch_text).text = getString(R.string.appconsent_see_more)
			var drawable = AppCompatResources.getDrawable(this, R.drawable.appconsent_ic_arrow_down)
			val theme: AppConsentTheme = AppConsentTheme.Instance.instance
			val color = theme.buttonTextColor

			// mutate() gives this drawable its own state, so the tint does not leak to other users
			// of the same resource.
			drawable = drawable!!.mutate()
			// DrawableCompat tinting is used from Lollipop on; older versions fall back to an
			// SRC_IN color filter.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				DrawableCompat.setTint(drawable, color)
			} else {
				drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
			}
			findViewById<AppCompatImageView>(R.id.geo_display_details_switch_arrow).setImageDrawable(drawable)
		} else {
			findViewById<LinearLayout>(R.id.geo_display_details).visibility = View.VISIBLE
			findViewById<AppCompatTextView>(R.id.geo_display_details_switch_text).text = getString(R.string.appconsent_see_less)
			var drawable = AppCompatResources.getDrawable(this, R.drawable.appconsent_ic_arrow_up)
			val theme: AppConsentTheme = AppConsentTheme.Instance.instance
			val color = theme.buttonTextColor

			drawable = drawable!!.mutate()

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				DrawableCompat.setTint(drawable, color)
			} else {
				drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
			}
			findViewById<AppCompatImageView>(R.id.geo_display_details_switch_arrow).setImageDrawable(drawable)
		}
	}
}
