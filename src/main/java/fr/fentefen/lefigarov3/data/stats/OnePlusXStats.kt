/*
 * Sends page-view tracking and user properties to the Ope SDK and fetches audience and topic
 * segments for ad targeting. Every public method does nothing unless CommonsBase.ADS_ENABLED is
 * true and isInitialized is set, and only initialization sets that flag, so it must run first.
 * setGlobalProperties fills FULL_DOMAIN, which sendStat uses as its default domain, so stats sent
 * before it carry the field's earlier value. Audience results arrive asynchronously, are handed to
 * the caller's listener and, when non-empty, are cached in lastPayload. All exceptions are
 * swallowed, so tracking failures never reach callers.
 */
package fr.fentefen.lefigarov3.data.stats

import android.content.Context

import com.obverel.mobile.android.Ope
import com.obverel.mobile.android.external.OpeKey
import com.obverel.mobile.android.external.QueueDispatchConfig
import com.obverel.mobile.android.external.RemoteConfigDefaults

import fr.fentefen.base.R
import fr.fentefen.lefigarov3.CommonsBase
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener
import fr.fentefen.lefigarov3.utils.UtilsBase

import com.obverel.mobile.android.internal.utils.audiences.AudiencesListener

import evdarix.milibrisreader.ConsentUtils

object OnePlusXStats {

    /**
     * Set by setGlobalProperties from the app title resource, and kept until it runs again.
     */
    var APP_NAME = ""
    /**
     * Set by setGlobalProperties, and copied into the DOMAIN argument of any sendStat call that
     * does not supply one.
     */
    var FULL_DOMAIN = ""

    /**
     * Keys of the arguments map given to sendStat; DOMAIN and URL_CLEANED get defaults there when
     * absent.
     */
    const val CATEGORY = "page_attr_pagecategory"
    const val DOMAIN: String = "page_attr_domain"
    const val URL_CLEANED: String = "page_attr_url_cleaned"
    const val LEVEL_1: String = "page_attr_level1"
    const val LEVEL_2: String = "page_attr_level2"
    const val LEVEL_3: String = "page_attr_level3"
    const val TAG_1: String = "page_attr_tagname1"
    const val TAG_2: String = "page_attr_tagname2"
    const val TAG_3: String = "page_attr_tagname3"
    const val PRICE: String = "page_attr_montant"
    const val ARTICLE_ID: String = "page_attr_articleid"
    const val AUTHOR: String = "page_attr_author"
    const val TITLE: String = "page_attr_page_title"
    const val SUBSCRIPTION_TYPE: String = "page_attr_subscriptioncontenttype"
    const val SUBSCRIPTION_STATE: String = "page_attr_subscriptioncontentstate"

    /**
     * convertPayload renames payload key AUDIENCE_CODE to AUDIENCE_KEYWORD and TOPIC_CODE to
     * TOPIC_KEYWORD.
     */
    private const val AUDIENCE_KEYWORD = "1plusX"
    private const val AUDIENCE_CODE = "s"
    private const val TOPIC_KEYWORD = "ctx1plusx"
    private const val TOPIC_CODE = "t"
    /**
     * True only after Ope.start returns without throwing; cleared when initialization finds ads
     * disabled.
     */
    private var isInitialized = false
    /**
     * Last non-empty converted audience payload; an empty result leaves the previous value in
     * place.
     */
    var lastPayload: Map<String, String>? = null

    /**
     * Asks the SDK for the segments of the given URL; nothing is fetched and the listener is never
     * called when ads are off or the SDK is not started.
     */
    fun fetchAudience(
        url: String,
        bannerHostListener: OnePlusXHostListener?
    ) {
        try {
            if (CommonsBase.ADS_ENABLED && isInitialized) {
                Ope.fetchAudiences(url, object : AudiencesListener {

                    override fun onSuccess(classificationPayload: Map<String?, Any?>?) {
                        classificationPayload?.let {
                            val check = convertPayload(classificationPayload)
                            // An empty conversion keeps the earlier cached payload, but the
                            // listener still receives the empty map.
                            if (check.isNotEmpty()) {
                                OnePlusXStats.lastPayload = convertPayload(classificationPayload)
                            }
                            bannerHostListener?.setOnePlusXAudience(check)
                        }
                    }

                    // Errors are ignored, so the listener gets no call at all for a failed fetch.
                    override fun onError(error: Throwable) {
                    }
                })
            }
        } catch (_: Exception) {
        }
    }

    // Joins the audience and topic segment lists into comma separated targeting values
    private fun convertPayload(payload: Map<String?, Any?>?): Map<String, String> {
        val dataLayer = HashMap<String, String>()
        payload?.let {
            it.keys.forEach { key ->
                if (payload[key] != null && payload[key] is List<*>) {
                    val values = payload[key] as List<String?>
                    val data = values.joinToString(",")
                    if (key == AUDIENCE_CODE) {
                        dataLayer[AUDIENCE_KEYWORD] = data
                    } else if (key == TOPIC_CODE) {
                        dataLayer[TOPIC_KEYWORD] = data
                    }
                }
            }
        }
        return dataLayer
    }

    fun initialization(context: Context) {
        try {
            if (CommonsBase.ADS_ENABLED) {
                val queueDispatchConfig = QueueDispatchConfig(2L, 5L)
                val defaults = RemoteConfigDefaults(
                    tcfVersion = "tcf2",
                    queueDispatchConfig = queueDispatchConfig
                )
                Ope.start(
                    applicationContext = context,
                    customerId = "YOUR_CUSTOMER_ID",
                    biddingEnabled = false,
                    remoteFlagsDefaults = defaults,
                    freeCookieDisabled = false
                )
                // Reached only if Ope.start did not throw; on an exception the flag keeps its
                // earlier value.
                isInitialized = true
            } else {
                // Disabling the SDK and clearing the flag turns every other method here into a
                // no-op.
                Ope.disable()
                isInitialized = false
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Mutates the caller's arguments map by filling DOMAIN and URL_CLEANED when missing, then
     * sends the whole map with the cleaned URL as ITEM_URI.
     */
    fun sendStat(eventName: String, arguments: HashMap<String, Any>) {
        try {
            if (CommonsBase.ADS_ENABLED && isInitialized) {
                if (arguments[DOMAIN] == null) {
                    arguments[DOMAIN] = FULL_DOMAIN
                }
                val keys: MutableMap<OpeKey, String> = HashMap()
                if (arguments[URL_CLEANED] == null) {
                    arguments[URL_CLEANED] = UtilsBase.getOnePlusXDefaultUrl()
                }
                // Covers a null default URL, in which case no ITEM_URI key is sent.
                if (arguments[URL_CLEANED] != null) {
                    keys[OpeKey.ITEM_URI] = arguments[URL_CLEANED].toString()
                }
                Ope.trackPageView("default", keys = keys, datas = arguments, false)
            }
        } catch (_: Exception) {
        }
    }

    fun setGlobalProperties(context: Context) {
        try {
            if (CommonsBase.ADS_ENABLED && isInitialized) {
                // Clearing first keeps properties from a previous user session from lingering
                // after a login or logout.
                Ope.clearAllCustomProperties()
                // A logged-in user is logged into the SDK with their id and tagged "abonne" or
                // "inscrit" by premium state; otherwise the SDK is logged out and the status is
                // "inconnu" or "anonyme" by ConsentUtils.isSubscriber.
                if (AppConstants.currentUser != null) {
                    Ope.login(AppConstants.currentUser.id, "visitor-id")
                    Ope.setCustomProperty("page_attr_visitor_id", AppConstants.currentUser.id)
                    Ope.setCustomProperty(
                        "page_attr_userstatus",
                        if (AppConstants.currentUser.isPremium) "abonne" else "inscrit"
                    )
                    Ope.setCustomProperty("page_attr_userstate", "connecte\u0301")
                } else {
                    Ope.logout()
                    Ope.setCustomProperty("page_attr_visitor_id", null)
                    Ope.setCustomProperty(
                        "page_attr_userstatus",
                        if (ConsentUtils.isSubscriber()) "inconnu" else "anonyme"
                    )
                    Ope.setCustomProperty("page_attr_userstate", "non-connecte\u0301")
                }
                Ope.setCustomProperty("page_attr_subscription", FirebaseStats.SUBSCRIPTION_STATUS)

                APP_NAME = context.getString(R.string.main_app_title)
                // Chosen by IS_MADAME_BUILD; also becomes the default DOMAIN in later sendStat
                // calls.
                FULL_DOMAIN = if (CommonsBase.IS_MADAME_BUILD) "magazine.news.example" else "news.example"
                Ope.setCustomProperty("page_attr_full_domain", FULL_DOMAIN)
                Ope.setCustomProperty("page_attr_url_path_4", "android")
            }
        } catch (_: Exception) {
        }
    }

}
