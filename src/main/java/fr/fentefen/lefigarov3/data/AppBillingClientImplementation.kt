/*
 * Runs the in-app subscription purchase flow with the Play Billing client and applies its result
 * across the app. The constructor builds the client, attaches the purchase listener and starts the
 * connection, and `canMakePurchase` turns true only once setup succeeds. The host calls `setData`
 * to store the context of the purchase, then `makeSubscriptionPurchase` to log a stat, save the
 * pending article entry and launch the billing flow. The outcome arrives later in the listener. On
 * success it updates global subscriber state, writes preferences, notifies content observers,
 * routes the user, acknowledges the purchase and finally calls the host's `purchaseSucceeded`.
 * `destroy` ends the connection.
 */
package fr.fentefen.lefigarov3.data

import android.content.Context
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase

import fr.fentefen.lefigarov3.AgoraCommons
import fr.fentefen.lefigarov3.Commons
import fr.fentefen.lefigarov3.CommonsBase
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClient
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClientHost
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription
import fr.fentefen.lefigarov3.data.services.KioskDownloadService
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.workers.AgoraSubscriptionWorker
import fr.fentefen.lefigarov3.data.workers.UpdateFCMWorker
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper
import fr.fentefen.lefigarov3.utils.BaseActivityHelper
import fr.fentefen.lefigarov3.utils.Utils
import fr.fentefen.lefigarov3.utils.UtilsBase
import fr.fentefen.lefigarov3.utils.WelcomePackUtils

import evdarix.milibrisreader.xs1

class AppBillingClientImplementation
(private val appBillingClientHost: AppBillingClientHost) : AppBillingClient {
    // Shared between `makeSubscriptionPurchase`, which refills it, and the listener, which reuses
    // it. The cancel and success stats therefore carry the same location, purchase and source
    // fields as the launch stat, and success also adds `transaction_id`.
    private val params: MutableMap<String, Any> = HashMap()
    private var billingClient: BillingClient? = null
    // Set only in the connection callbacks below. Until setup finishes with OK, or after a
    // disconnect, `makeSubscriptionPurchase` returns without doing anything or reporting anything.
    private var canMakePurchase = false
    private var url: String? = null
    private var location = 0
    private var source: String? = null
    private var articleTitle: String? = null
    private var abandonistUrl: String? = null
    // Assigned only when cached product details exist for the requested id. The listener matches
    // each purchase's first sku against it, and it also keys the premium level lookup and the
    // saved `subscription_id`.
    private var processedSubscriptionId: String? = null
    private var churnOfferId: String? = null
    // After this, `makeSubscriptionPurchase` returns early and the listener skips acknowledging,
    // because both check for a null client.
    override fun destroy() {
        if (billingClient != null)
            billingClient!!.endConnection();
        billingClient = null;
    }

    // Values stay until the next call, so they must be set before `makeSubscriptionPurchase` for
    // the stats, saved preferences and post-purchase routing to use them.
    override fun setData(
        url: String?,
        location: Int,
        source: String?,
        articleTitle: String?,
        abandonistUrl: String?,
        churnOfferId: String?
    ) {
        this.url = url
        this.location = location
        this.source = source
        this.articleTitle = articleTitle
        this.abandonistUrl = abandonistUrl
        this.churnOfferId = churnOfferId
    }

    override fun makeSubscriptionPurchase(purchaseId: String) {
        if (billingClient == null || !canMakePurchase) return
        try {
            // Cleared so keys from an earlier attempt, such as `churn_offer` or `transaction_id`,
            // don't leak into this purchase's stats.
            params.clear()
            params["location"] = location
            params["purchase_id"] = purchaseId
            // A null and an empty churn offer id are treated the same, and the key is left out.
            if (churnOfferId?.isNotEmpty() == true)
                params["churn_offer"] = churnOfferId as String
            if (articleTitle != null) params["article_title"] = articleTitle as String
            if (source != null) params["source"] = source as String
            StatsManager.handleStat(appBillingClientHost.activity, 10, params)
            val prefs = appBillingClientHost.activity.getSharedPreferences(
                "fr.fentefen.lefigarov3.data",
                Context.MODE_PRIVATE
            )
            // try and save entry if url is not empty
            if (url != null && url!!.isNotEmpty() && url == prefs.getString(
                    "fr.fentefen.lefigarov3.data.subscribe_article_tmp_url",
                    null
                )
            ) {
                // The temporary article is promoted only when its stored url equals the current
                // url and its stored title is non-empty. For example, with tmp url "a", current
                // url "a" and title "T", the title, image and url are saved with the timestamp set
                // to now and the counters reset. With tmp url "b", nothing is written.
                if (prefs.getString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", null)?.isNotEmpty() == true) {
                val title = prefs.getString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", null)
                val image = prefs.getString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image", null)
                prefs.edit()
                    .putString("fr.fentefen.lefigarov3.data.subscribe_article_title", title)
                    .putString("fr.fentefen.lefigarov3.data.subscribe_article_image", image)
                    .putString("fr.fentefen.lefigarov3.data.subscribe_article_url", url)
                    .putLong("fr.fentefen.lefigarov3.data.subscribe_article_timestamp", System.currentTimeMillis())
                    .putInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_article_read", 0)
                    .putInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_launch", 0)
                    .putBoolean("fr.fentefen.lefigarov3.data.subscribe_article_pop_up_used", false)
                    .apply()
            }
            }

            val currentSubscription = purchaseId
            var billingflowparams: BillingFlowParams? = null
            // With no cached product details, no flow is launched and `processedSubscriptionId`
            // keeps its old value, but the stat above has already been sent.
            if (Commons.sProductDetails[currentSubscription] != null) {
                processedSubscriptionId = currentSubscription
                if (billingClient != null) {
                    // If the offer token is null, the `!!` throws. The catch below then handles it
                    // and no flow is launched.
                    billingflowparams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(Commons.sProductDetails[currentSubscription]!!)
                                .setOfferToken(Utils.getSubscriptionProductDetailToken(Commons.sProductDetails[currentSubscription]!!)!!)
                                .build()
                        ))
                        .build()
                    // The result is not returned here; it arrives asynchronously in the listener
                    // set in `init`.
                    billingClient!!.launchBillingFlow(appBillingClientHost.activity, billingflowparams!!)
                }
            }
        } catch (e: Exception) {
            // Every exception ends up here, so the caller gets no failure signal.
            UtilsBase.handleException(e)
        }
    }

    init {
        // The listener has three outcomes. USER_CANCELED sends a stat with the shared `params`. OK
        // with a purchase list is processed. Any other response code is ignored.
        billingClient = BillingClient.newBuilder(appBillingClientHost.activity)
            .setListener { billingResult: BillingResult?, purchases: MutableList<Purchase?>? ->
                if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // user canceled the purchase
                    StatsManager.handleStat(
                        appBillingClientHost.activity,
                        12,
                        params
                    )
                } else if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    var subscriptionPurchase: Purchase? = null
                    // Takes the first PURCHASED entry whose first sku equals
                    // `processedSubscriptionId`. Pending purchases and other products are skipped.
                    // If nothing matches, the listener returns with no stat and no state change.
                    for (purchase in purchases) {
                        if (purchase == null)
                            continue
                        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED)
                            continue
                        if (purchase.skus.isNotEmpty() && purchase.skus[0] == processedSubscriptionId) {
                            subscriptionPurchase = purchase
                            break
                        }
                    }
                    if (subscriptionPurchase == null)
                        return@setListener
                    // A null order id is logged as an empty string.
                    params["transaction_id"] = subscriptionPurchase.orderId ?: ""
                    StatsManager.handleStat(
                        appBillingClientHost.activity,
                        11,
                        params
                    )
                    /// adjust
                    Utils.sendAdjustSubscription(subscriptionPurchase)
                    // remember the IAP for this session
                    xs1.a = true
                    // In-memory subscriber state is updated first, so everything that follows,
                    // including `saveSubscriptionStatus`, sees the new values.
                    CommonsBase.sWasAtAnyMomentSubscriber = true
                    CommonsBase.sInAppPremiumSubscriptionLastActiveDate = System.currentTimeMillis()
                    CommonsBase.sIsPremiumSubscriptionAutoRenew = subscriptionPurchase.isAutoRenewing
                    CommonsBase.sPremiumSubscriptionJson = subscriptionPurchase.originalJson
                    // The premium level is overwritten only when a `PremiumSubscription` exists
                    // for the id. Otherwise the previous level stays and decides the Kiosk step
                    // below.
                    val premiumSubscription: PremiumSubscription? =
                        PremiumSubscription.getPremiumSubscription(processedSubscriptionId ?: "")
                    if (premiumSubscription != null)
                        CommonsBase.sPremiumLevelFromSubscription = premiumSubscription.premiumLevel
                    /// clear subscribe popup info
                    appBillingClientHost.activity.getSharedPreferences(
                        "fr.fentefen.lefigarov3.data",
                        Context.MODE_PRIVATE
                    ).edit()
                        .putString("fr.fentefen.lefigarov3.data.subscribe_article_title", null)
                        .putString("fr.fentefen.lefigarov3.data.subscribe_article_image", null)
                        .putString("fr.fentefen.lefigarov3.data.subscribe_article_url", null)
                        .putLong("fr.fentefen.lefigarov3.data.subscribe_article_timestamp", 0L)
                        .putInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_article_read", 0)
                        .putInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_launch", 0)
                        .putBoolean("fr.fentefen.lefigarov3.data.subscribe_article_pop_up_used", false)
                        .apply()
                    // Observers registered on the section and article URIs are told to re-query.
                    appBillingClientHost.activity.getContentResolver()
                        .notifyChange(ArticleDatabaseContract.SectionEntry.CONTENT_URI, null)
                    appBillingClientHost.activity.getContentResolver()
                        .notifyChange(ArticleDatabaseContract.ArticleEntry.CONTENT_URI, null)
                    // remember subscription events for the user who just bought it
                    UtilsBase.saveSubscriptionStatus(appBillingClientHost.activity)
                    // Written with `commit`, so the token, id, url and source are on disk before
                    // the download, Kiosk and routing steps run. The token is marked as not yet
                    // used.
                    if (subscriptionPurchase.purchaseToken != null)
                        appBillingClientHost.activity.getSharedPreferences("fr.fentefen.lefigarov3" + ".settings", Context.MODE_PRIVATE)
                            .edit()
                            .putString("fr.fentefen.lefigarov3.settings.subscription_token", subscriptionPurchase.purchaseToken)
                            .putString("fr.fentefen.lefigarov3.settings.subscription_id", processedSubscriptionId)
                            .putBoolean("fr.fentefen.lefigarov3.settings.subscription_token_used", false)
                            .putString("fr.fentefen.lefigarov3.settings.purchase_url", url)
                            .putString("fr.fentefen.lefigarov3.settings.purchase_source", AgoraCommons.getLocation(location, source))
                            .commit()
                    OtherDownloadService.handlePushPremiumSubscription(appBillingClientHost.activity)
                    // send token to Kiosk
                    if (CommonsBase.sPremiumLevelFromSubscription >= 1) {
                        // Runs only when the premium level is at least 1. A level of 0, or a level
                        // left at 0 because no subscription mapping was found, skips it.
                        KioskDownloadService.sendSubscription(
                            appBillingClientHost.activity,
                            subscriptionPurchase.purchaseToken, processedSubscriptionId
                        )
                    }
                    // try and open article
                    if (AppConstants.currentUser != null) {
                        // With a current user, the subscription worker is scheduled and the
                        // abandonist url is opened if it is non-empty. Without one, the
                        // login/create screen opens instead and receives the url, which may be
                        // null.
                        AgoraSubscriptionWorker.scheduleWork()
                        if (abandonistUrl != null && abandonistUrl!!.isNotEmpty())
                            ArticleActivityHelper.openSingleArticleUrlActivity(
                                appBillingClientHost.activity,
                                74097,
                                abandonistUrl!!,
                                5,
                                false,
                                false
                            )
                    } else {
                        StatsManager.setGlobalProperties(appBillingClientHost.activity)
                        BaseActivityHelper.openLoginCreateSubscriptionActivity(
                            appBillingClientHost.activity,
                            6,
                            abandonistUrl
                        )
                    }
                    // Only unacknowledged purchases are acknowledged, and the result goes to
                    // `onAcknowledgeResult`. This is skipped if `destroy` has already nulled the
                    // client.
                    if (!subscriptionPurchase.isAcknowledged) {
                        val acknowledgePurchaseParams =
                            AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(
                                    subscriptionPurchase.purchaseToken
                                )
                        if (billingClient != null) billingClient!!.acknowledgePurchase(
                            acknowledgePurchaseParams.build(),
                        )
                        { billingResult1: BillingResult ->
                            onAcknowledgeResult(billingResult1) }
                    }
                    WelcomePackUtils.subscriptionBought(appBillingClientHost.activity)
                    // schedule to update firebase
                    UpdateFCMWorker.scheduleWork()
                    // The host is notified last, after state, preferences and navigation have all
                    // been handled.
                    appBillingClientHost.purchaseSucceeded()
                }
            }
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()
        // `startConnection` is asynchronous, so purchases become possible only after
        // `onBillingSetupFinished` reports OK. Nothing in this class reconnects after a
        // disconnect.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                    canMakePurchase = true
            }

            override fun onBillingServiceDisconnected() {
                canMakePurchase = false
            }
        })
    }

    companion object {
        @JvmStatic
        fun onAcknowledgeResult(billingResult: BillingResult) {
            Log.d("", "")
        }
    }
}
