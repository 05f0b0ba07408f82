/*
 * Sends app events (article views, comment views, subscription views and purchases) to the
 * Facebook App Events logger. initialize starts the Facebook SDK unless IS_CUISINE_BUILD is set,
 * and the SDK's completion callback creates the logger and sets the initialized flag, but only
 * when IS_NEMO_BUILD is set. Every public log method builds a Bundle and hands it to logEvent,
 * which drops the event unless IS_NEMO_BUILD, StatsManager.sCanUseFacebook and the flag all hold
 * and a logger exists. Events logged before the callback has run are therefore lost. The logger
 * and the flag are shared object state, which setLogger and setInitialized can also change.
 */
package fr.fentefen.lefigarov3.data.stats

import android.content.Context
import android.os.Bundle

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

import fr.fentefen.lefigarov3.CommonsBase
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.utils.UtilsBase

import evdarix.milibrisreader.ConsentUtils

object FacebookStats {
    private var isInitialized = false
    private var logger: AppEventsLogger? = null

    /**
     * When CommonsBase.sSubscriptionInfo has an entry for the id, its price goes in as _valueToSum
     * and its currency is added. The entry's name also overwrites the "subscription" content type
     * set above. With no entry, only the three fixed keys are sent.
     */
    private fun getSubscriptionBundle(subscriptionId: String): Bundle {
        val bundle = Bundle()
        bundle.putString("fb_product_category", "subscription")
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "subscription")
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, subscriptionId)
        if (CommonsBase.sSubscriptionInfo[subscriptionId] != null) {
            bundle.putString("_valueToSum", CommonsBase.sSubscriptionInfo[subscriptionId]?.price)
            bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CommonsBase.sSubscriptionInfo[subscriptionId]?.currency)
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, CommonsBase.sSubscriptionInfo[subscriptionId]?.name)
        }
        return bundle
    }

    /**
     * This is the SDK's init callback. On builds without IS_NEMO_BUILD it leaves the logger null
     * and the flag false, so logEvent discards everything.
     */
    private fun innerInitialization(context: Context) {
        if (CommonsBase.IS_NEMO_BUILD) {
            setLogger(AppEventsLogger.newLogger(context))
            setInitialized(true)
        }
    }

    /**
     * Events that fail any check are dropped silently, with no queueing or retry.
     */
    private fun logEvent(event: String, parameters: Bundle?) {
        if (CommonsBase.IS_NEMO_BUILD && StatsManager.sCanUseFacebook && isInitialized) {
            if (logger != null) {
                logger?.logEvent(event, parameters)
            }
        }
    }

    fun getLogger(): AppEventsLogger? {
        return logger
    }

    /**
     * An exception while starting the SDK goes to UtilsBase.handleException instead of
     * propagating, and the object stays uninitialized.
     */
    fun initialize(context: Context) {
        if (!CommonsBase.IS_CUISINE_BUILD) {
            try {
                FacebookSdk.sdkInitialize(context) {
                    innerInitialization(context)
                }
            } catch (e: Exception) {
                UtilsBase.handleException(e)
            }

        }
    }

    fun isInitialized(): Boolean {
        return isInitialized
    }

    fun logArticleView(article: Article) {
        val bundle = Bundle()
        // The id, type name, share title and the two labels fill the standard content keys and the
        // custom level1 and level2 keys.
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, article.id)
        bundle.putString("fb_product_category", article.type.name)
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, article.shareTitle)
        bundle.putString("level1", article.getMainLabel())
        bundle.putString("level2", article.getLabel())
        // StatusFB values: with no user it depends on ConsentUtils.isSubscriber(); a premium user gives "abonne"; any
        // other signed-in user gives "inscrit".
        val sUser = AppConstants.currentUser
        if (sUser == null) {
            if (ConsentUtils.isSubscriber()) {
                bundle.putString("StatusFB", "anonymous_sub")
            } else {
                bundle.putString("StatusFB", "anonymous")
            }
        } else if (sUser != null && sUser.isPremium) {
            bundle.putString("StatusFB", "abonne")
        } else {
            bundle.putString("StatusFB", "inscrit")
        }
        // content_tier is "gratuit" for free articles; for premium articles it depends on ConsentUtils.isSubscriber().
        if (article.isPremium) {
            if (ConsentUtils.isSubscriber()) {
                bundle.putString("content_tier", "payant-ouvert")
            } else {
                bundle.putString("content_tier", "payant-ferme")
            }
        } else {
            bundle.putString("content_tier", "gratuit")
        }
        logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, bundle)
    }

    fun logCommentView(article: Article) {
        val bundle = Bundle()
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, article.id)
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, article.shareTitle)
        // This is a custom event name rather than one of the AppEventsConstants names.
        logEvent("Comment", bundle)
    }

    fun logSubscription(subscriptionId: String) {
        // This sends the same bundle as logViewSubscription; only the event name differs.
        logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, getSubscriptionBundle(subscriptionId))
    }

    fun logViewSubscription(subscriptionId: String) {
        logEvent("ViewSubscription", getSubscriptionBundle(subscriptionId))
    }

    fun setAdvertiserIDCollectionEnabled(enabled: Boolean) {
        // This is skipped on IS_CUISINE_BUILD, under the same guard as initialize, since the SDK
        // is never started there.
        if (!CommonsBase.IS_CUISINE_BUILD) {
            try {
                FacebookSdk.setAdvertiserIDCollectionEnabled(enabled)
            } catch (e: Exception) {
                UtilsBase.handleException(e)
            }

        }
    }

    fun setInitialized(isInitialized: Boolean) {
        this.isInitialized = isInitialized
    }

    fun setLogger(logger: AppEventsLogger?) {
        this.logger = logger
    }
}
