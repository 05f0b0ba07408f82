/*
 * Renders Outbrain recommendations into a container view and registers the SDK. initializeOutbrain
 * registers with the key and turns on test mode from IS_PREPROD. The widget ids depend on the
 * tablet flag. proceedWithOutbrainItems clears the container, then for each recommendation
 * inflates an item view and fills its image, title and source. It switches between the app logo
 * and a disclosure icon depending on whether the item is paid, wires click tracking and
 * navigation, registers viewability tracking, and appends the item.
 */
package fr.fentefen.lefigarov3.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fentario.OBSDK.Entities.OBRecommendation
import com.fentario.OBSDK.Outbrain
import com.fentario.OBSDK.Viewability.OBFrameLayout
import com.squareup.picasso.Picasso

import fr.fentefen.ads.R
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface

import java.util.HashMap

object OutbrainUtils {
    fun getOutbrainApiKey(): String {
        return "OUTBRAIN_API_KEY_PLACEHOLDER"
    }

    fun getHPWidgetId(): String {
        return if (CommonsBase.sIsTabletVersion) "SDK_46" else "SDK_44"
    }

    fun getArticleWidgetId(): String {
        return if (CommonsBase.sIsTabletVersion) "SDK_42" else "SDK_40"
    }

    @SuppressLint("InflateParams")
    fun proceedWithOutbrainItems(
        activity: Activity?,
        taboolaSection: ViewGroup?,
        recommendations: List<OBRecommendation>
    ) {
        // With no activity or no container, the method returns before clearing anything, so any
        // earlier items stay on screen.
        if (activity == null || taboolaSection == null) {
            return
        }
        val inflater = activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Clearing first means a repeat call replaces the rendered items instead of adding more
        // after them.
        taboolaSection.removeAllViews()
        for (recommendation in recommendations) {
            // The view is inflated with a null root, so the item's root layout params are not
            // resolved against taboolaSection; addView later gives it default params.
            val taboolaItemView = inflater.inflate(R.layout.view_outbrain_item, null)
            val image = taboolaItemView.findViewById<ImageView>(R.id.taboola_image)
            // The image is only loaded when the thumbnail and its url exist and the url is
            // non-empty; otherwise the placeholder drawable is shown.
            if (recommendation.thumbnail != null && recommendation.thumbnail.url != null && recommendation.thumbnail.url.isNotEmpty()) {
                UtilsBase.addCrashlyticsLog("Outbrain: " + recommendation.thumbnail.url)
                UtilsBase.setImage(image, recommendation.thumbnail.url, true)
            } else {
                image.setImageResource(R.drawable.placeholder)
            }
            (taboolaItemView.findViewById<View>(R.id.taboola_title) as TextView).text =
                recommendation.content
            (taboolaItemView.findViewById<View>(R.id.taboola_source) as TextView).text =
                "Par " + recommendation.sourceName
            // For organic items, the app logo is shown and the sponsor and source views are
            // hidden. Paid items keep the layout's default visibility, and also show the
            // disclosure icon only when the SDK asks for it.
            if (!recommendation.isPaid) {
                taboolaItemView.findViewById<View>(R.id.taboola_app_logo).visibility = View.VISIBLE
                taboolaItemView.findViewById<View>(R.id.taboola_sponsor).visibility = View.GONE
                taboolaItemView.findViewById<View>(R.id.taboola_source).visibility = View.GONE
            } else if (recommendation.shouldDisplayDisclosureIcon()) {
                val disclosureImage =
                    taboolaItemView.findViewById<ImageView>(R.id.outbrain_rec_disclosure_image_view)
                disclosureImage.visibility = View.VISIBLE
                // Picasso loads the icon asynchronously into the view, and tapping the icon opens
                // the disclosure click URL in a browser.
                Picasso.get().load(recommendation.disclosure.iconUrl).into(disclosureImage)
                disclosureImage.setOnClickListener {
                    UtilsBase.openBrowser(
                        activity,
                        recommendation.disclosure.clickUrl
                    )
                }
            }
            // Every tap first logs a stat tagged with the provider and paid or recommended type,
            // then navigates.
            taboolaItemView.findViewById<View>(R.id.clickable).setOnClickListener {
                run {
                    if (activity != null) {
                        val parameters: MutableMap<String, Any?> = HashMap()
                        parameters["ad_provider"] = "Taboola"
                        parameters["ad_type"] = if (recommendation.isPaid) "Paid" else "Recommended"
                        StatsManager.handleStat(
                            activity,
                            4,
                            parameters
                        )
                    }
                    // The URL is resolved at tap time through the SDK rather than taken from the
                    // recommendation while rendering.
                    val url = Outbrain.getUrl(recommendation)
                    // Paid items always leave the app through the browser and stop here, so they
                    // never reach the in-app branch below.
                    if (recommendation.isPaid) {
                        UtilsBase.openBrowser(activity, url)
                        return@setOnClickListener
                    }
                    // Organic items open in-app only when the URL is non-empty and the application
                    // implements LeFenbelixApplicationInterface; otherwise the tap records the
                    // stat and does nothing else.
                    if (url != null && url.isNotEmpty() && activity.applicationContext is LeFenbelixApplicationInterface) {
                        val parameters: MutableMap<String, Any?> = HashMap()
                        parameters["url"] = url
                        (activity.applicationContext as LeFenbelixApplicationInterface).openActivity(
                            activity,
                            17,
                            parameters
                        )
                    }
                }
            }
            // Each item's container is registered separately so the SDK can track whether that
            // listing was seen.
            Outbrain.configureViewabilityPerListingFor(
                taboolaItemView.findViewById<View>(R.id.outbrain_rec_container) as OBFrameLayout?,
                recommendation
            )
            taboolaSection.addView(taboolaItemView)
        }
    }

    fun initializeOutbrain(context: Context) {
        Outbrain.register(context, getOutbrainApiKey())
        Outbrain.setTestMode(CommonsBase.IS_PREPROD)
    }
}
