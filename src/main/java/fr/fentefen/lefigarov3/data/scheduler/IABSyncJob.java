/*
 * Syncs subscription state with the Google Play Billing client, using static fields in CommonsBase
 * and Commons and the settings preferences as shared state. makeJob fills the price caches from
 * SKU details, then passes the active purchases to proceedWithPurchaseList. That method derives
 * the premium flags, stores the purchase token and id, and triggers server-side sync when they
 * change. It also acknowledges the purchase, and for non-premium users it reads the purchase
 * history to decide win-back and half-price offer eligibility through two chained REST calls. Like
 * the tags job, it runs now and then every 23 to 25 hours.
 */
package fr.fentefen.lefigarov3.data.scheduler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import fr.fentefen.lefigarov3.AgoraCommons;
import fr.fentefen.lefigarov3.Commons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.communication.AgoraRestClient;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.data.model.agora.helper.GoogleSubscriptionErrorInfo;
import fr.fentefen.lefigarov3.data.model.agora.helper.LastSubscriptionResponse;
import fr.fentefen.lefigarov3.data.model.agora.helper.PurchaseData;
import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.data.model.helper.SubscriptionInfo;
import fr.fentefen.lefigarov3.data.services.KioskDownloadService;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.workers.AgoraSubscriptionWorker;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IABSyncJob extends Job {
    public static final String TAG = "IABSyncJob";


    /**
     * A package-private entry point to shouldGiveHalfPriceOffer, called from the history callback
     * below.
     */
    static boolean isHalfPriceOfferEligible(Response<LastSubscriptionResponse> response) {
        return shouldGiveHalfPriceOffer(response);
    }

    /**
     * Does nothing unless the billing client exists and sCanMakePurchase is true. The SKU query
     * and the purchase query start together, and their callbacks can arrive in either order.
     */
    public static void makeJob(Context context) {
        if (LeFenbelixApplication.billingClient != null && LeFenbelixApplication.sCanMakePurchase) {
            try {
                // For each PremiumSubscription it adds the main id, the yearly id and any other
                // ids, then appends one extra SKU.
                List<String> skuList = new ArrayList<>();
                for (PremiumSubscription premiumSubscription : PremiumSubscription.values()) {
                    skuList.add(premiumSubscription.getSubscriptionId());
                    skuList.add(premiumSubscription.getYearlySubscription());
                    skuList.addAll(premiumSubscription.getOtherSubscriptions());
                }
                skuList.add("test.vatchange.fr.lefigaro");

                SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
                skuDetailsParamsBuilder.setSkusList(skuList)
                        .setType(BillingClient.SkuType.SUBS);
                LeFenbelixApplication.billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
                        (billingResult, skuDetailsList) -> {
                            if (skuDetailsList != null) {
                                // Both caches are cleared only when a list arrives, so a null list
                                // keeps the previous prices.
                                CommonsBase.sSubscriptionInfo.clear();
                                Commons.sSkuDetails.clear();
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    if (skuDetails != null) {
                                        PremiumSubscription premiumSubscription = PremiumSubscription.Companion.getPremiumSubscription(skuDetails.getSku());
                                        // The extra SKU has no PremiumSubscription of its own, so
                                        // it is mapped to ACCESS to get a price entry.
                                        if (premiumSubscription == null && "test.vatchange.fr.lefigaro".equals(skuDetails.getSku())) {
                                            premiumSubscription = PremiumSubscription.ACCESS;
                                        }
                                        if (premiumSubscription != null) {
                                            // The price is micros divided by one million as a
                                            // float. For example, 4,990,000 gives 4.99, formatted
                                            // with the default locale, so a French locale yields
                                            // "4,99".
                                            CommonsBase.sSubscriptionInfo.put(skuDetails.getSku(), new SubscriptionInfo(premiumSubscription.getFbName(), skuDetails.getPriceCurrencyCode(), String.format("%.2f", (skuDetails.getPriceAmountMicros() / 1000000f)), skuDetails.getPriceAmountMicros()));
                                        }
                                        // Every returned SKU is cached here, including SKUs that
                                        // got no SubscriptionInfo entry.
                                        Commons.sSkuDetails.put(skuDetails.getSku(), skuDetails);
                                    }
                                }
                                // The broadcast goes out only after both maps are filled.
                                UtilsBase.sendBroadcast(context, "fenbelix.action.SUBSCRIPTION_INFO_GOT");
                            }
                        });

                // The billing result is ignored. The purchases list may be null, and
                // proceedWithPurchaseList accepts that.
                LeFenbelixApplication.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                        (billingResult, purchases) -> proceedWithPurchaseList(context, purchases));
            } catch (Exception ex) {
                UtilsBase.handleException(ex);
            }
        }
    }

    /**
     * A null list is handled as no purchases at all. Any exception is passed to
     * UtilsBase.handleException rather than thrown.
     */
    public static void proceedWithPurchaseList(Context context, List<Purchase> purchases) {
        try {
            // A purchase whose first SKU is in this list only sets the with-Google flag and level,
            // and the loop goes on. The first valid purchase outside the list is taken and stops
            // the loop.
            List<String> premiumWithGoogle = new ArrayList<>();
            for (PremiumSubscription premiumSubscription : PremiumSubscription.values()) {
                premiumWithGoogle.addAll(premiumSubscription.getSubscriptionWithGoogleId());
            }

            // The empty and zero defaults stand for no purchase. They are still compared and
            // stored below, so losing a purchase clears the stored token and id.
            String purchaseToken = "";
            String subscriptionId = "";
            boolean autoRenewing = false;
            boolean currentPurchase = false;
            int premiumLevelBySubscriptionId = 0;

            boolean subscriptionWithGoogle = false;
            int subscriptionWithGoogleLevel = 0;

            // first purchase that is not a subscription made with Google
            Purchase subscriptionWithGoogleRecord = null;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // Purchases without a token or a first SKU are skipped, and only the first SKU
                    // of each purchase is checked.
                    if (purchase != null && purchase.getPurchaseToken() != null && purchase.getSkus() != null && purchase.getSkus().size() > 0 && purchase.getSkus().get(0) != null) {
                        String sku = purchase.getSkus().get(0);
                        if (premiumWithGoogle.contains(sku)) {
                            subscriptionWithGoogle = true;
                            PremiumSubscription premiumSubscription = PremiumSubscription.Companion.getPremiumSubscription(sku);
                            if (premiumSubscription != null) {
                                // If several with-Google purchases come before the loop stops, the
                                // last one seen sets the level.
                                subscriptionWithGoogleLevel = premiumSubscription.getPremiumLevel();
                            }
                        } else {
                            subscriptionWithGoogleRecord = purchase;
                            currentPurchase = true;

                            subscriptionId = sku;
                            CommonsBase.sPremiumSubscriptionJson = purchase.getOriginalJson();
                            CommonsBase.sWasAtAnyMomentSubscriber = true;
                            purchaseToken = purchase.getPurchaseToken();
                            autoRenewing = purchase.isAutoRenewing();
                            premiumLevelBySubscriptionId = Utils.getPremiumLevelBySubscriptionId(subscriptionId);
                            break;
                        }
                    }
                }
            }

            SharedPreferences settings = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
            String oldToken = settings.getString("fr.fentefen.lefigarov3.settings.subscription_token", "");
            String oldSubscriptionId = settings.getString("fr.fentefen.lefigarov3.settings.subscription_id", "");
            boolean wasSendToEvdarix = settings.getBoolean("fr.fentefen.lefigarov3.settings.subscription_was_send_to_evdarix", false);
            // The block runs when the token or id changed, or when the sent flag is false. This
            // method never sets that flag, so the block repeats on each run until other code sets
            // it. It also resets the token-used flag.
            if (!oldToken.equals(purchaseToken) || !oldSubscriptionId.equals(subscriptionId) || !wasSendToEvdarix) {
                settings.edit()
                        .putString("fr.fentefen.lefigarov3.settings.subscription_token", purchaseToken)
                        .putString("fr.fentefen.lefigarov3.settings.subscription_id", subscriptionId)
                        .putBoolean("fr.fentefen.lefigarov3.settings.subscription_token_used", false)
                        .commit();
                AgoraSubscriptionWorker.Companion.scheduleWork();

                // The subscription is sent to the kiosk service only when a token and id exist and
                // the level is above 1.
                if (!TextUtils.isEmpty(purchaseToken) && !TextUtils.isEmpty(subscriptionId) && premiumLevelBySubscriptionId > 1) {
                    KioskDownloadService.Companion.sendSubscription(context, purchaseToken, subscriptionId);
                }
            }

            // Side effects run only when at least one of the five values differs from the stored
            // globals, so a run with no change skips them.
            if (currentPurchase != CommonsBase.sIsPremiumSubscription || subscriptionWithGoogle != CommonsBase.sIsPremiumSubscriptionWithGoogle || premiumLevelBySubscriptionId != CommonsBase.sPremiumLevelFromSubscription || subscriptionWithGoogleLevel != CommonsBase.sPremiumSubscriptionWithGoogleLevel || autoRenewing != CommonsBase.sIsPremiumSubscriptionAutoRenew) {
                CommonsBase.sIsPremiumSubscription = currentPurchase;
                CommonsBase.sIsPremiumSubscriptionAutoRenew = autoRenewing;
                CommonsBase.sPremiumLevelFromSubscription = premiumLevelBySubscriptionId;

                CommonsBase.sIsPremiumSubscriptionWithGoogle = subscriptionWithGoogle;
                CommonsBase.sPremiumSubscriptionWithGoogleLevel = subscriptionWithGoogleLevel;
                // Notifies observers of the section content URI so they reload for the new premium
                // state.
                context.getContentResolver().notifyChange(ArticleDatabaseContract.SectionEntry.INSTANCE.getCONTENT_URI(), null);
                UtilsBase.saveSubscriptionStatus(context);
                BaseDownloadService.sendPremiumRequestResult(context);
                StatsManager.setGlobalProperties(context);
            }

            // Called on every run, whether or not the state changed.
            OtherDownloadService.handlePushPremiumSubscriptionDirectly(context);

            // Only the non-Google purchase picked above is acknowledged, and only if it isn't
            // already. The result callback does nothing.
            if (subscriptionWithGoogleRecord != null && !subscriptionWithGoogleRecord.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(subscriptionWithGoogleRecord.getPurchaseToken())
                                .build();
                LeFenbelixApplication.billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        billingResult -> {
                        });
            }

            // The history is queried only when the user is not premium after the updates above.
            if (!UtilsBase.isPremium()) {
                LeFenbelixApplication.billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS,
                        (billingResult, purchaseHistoryRecords) -> {
                            if (purchaseHistoryRecords != null && purchaseHistoryRecords.size() > 0) {
                                // latest keeps the record with the greatest purchase time. On a
                                // tie the earlier record in the list stays, because the test is a
                                // strict greater-than.
                                PurchaseHistoryRecord latest = null;
                                for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecords) {
                                    if (latest == null || purchaseHistoryRecord.getPurchaseTime() > latest.getPurchaseTime()) {
                                        latest = purchaseHistoryRecord;
                                    }
                                    if (purchaseHistoryRecord.getSkus() != null && purchaseHistoryRecord.getSkus().size() > 0 && purchaseHistoryRecord.getSkus().get(0) != null) {
                                        // Once sWasWinBackSubscription is set, this condition is
                                        // false for later records, so the data is saved at most
                                        // once per callback.
                                        if (!UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sIsPreviousSubscriber && !CommonsBase.sWasWinBackSubscription && ("fr.fentefen.lefigarov3.abo_monthly_access_winback_yeardiscount".equals(purchaseHistoryRecord.getSkus().get(0)) || "fr.fentefen.lefigarov3.abo_acc_wb_599m12".equals(purchaseHistoryRecord.getSkus().get(0)))) {
                                            CommonsBase.sWasWinBackSubscription = true;
                                            UtilsBase.saveHalfSubscriptionData(context);
                                        }
                                    }
                                }
                                // Any history record marks the user as a past subscriber and
                                // overwrites the stored purchase JSON with the latest record.
                                if (latest != null) {
                                    CommonsBase.sWasAtAnyMomentSubscriber = true;
                                    CommonsBase.sPremiumSubscriptionJson = latest.getOriginalJson();
                                    UtilsBase.saveSubscriptionStatus(context);
                                }

                                // The server check runs only when no win-back was found, the half
                                // offer isn't already enabled, and the user isn't already marked
                                // as a previous subscriber.
                                if (latest != null && !CommonsBase.sWasWinBackSubscription && !UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sIsPreviousSubscriber && latest.getSkus() != null && latest.getSkus().size() > 0 && latest.getSkus().get(0) != null) {
                                    final PurchaseHistoryRecord finalResult = latest;
                                    // The first call gets a bearer token with the AgoraCommons
                                    // client credentials. The second posts the latest token, SKU
                                    // and package name to check when that subscription ended.
                                    AgoraRestClient.INSTANCE.getREST_CONNECT().getCreateAccountToken(AgoraCommons.INSTANCE.getClientId(), AgoraCommons.INSTANCE.getSecretId()).enqueue(new Callback<TokenResponse>() {
                                        @Override
                                        public void onResponse(@NonNull Call<TokenResponse> call, @NonNull Response<TokenResponse> response) {
                                            if (response.body() != null && !TextUtils.isEmpty(response.body().getToken())) {
                                                AgoraRestClient.INSTANCE.getREST_PRIME().checkEndDateOfSubscription("Bearer " + response.body().getToken(),
                                                                new PurchaseData(finalResult.getPurchaseToken(), finalResult.getSkus().get(0), "fr.fentefen.lefigarov3", null).getRequestBody())
                                                        .enqueue(new Callback<LastSubscriptionResponse>() {
                                                            @Override
                                                            public void onResponse(@NonNull Call<LastSubscriptionResponse> call, @NonNull Response<LastSubscriptionResponse> response) {
                                                                if (isHalfPriceOfferEligible(response)) {
                                                                    CommonsBase.sIsPreviousSubscriber = true;
                                                                    // The offer stays shown for the configured number of
                                                                    // days from now. For example, a duration of 7 gives
                                                                    // now plus 604,800,000 ms.
                                                                    CommonsBase.sPreviousSubscribeEndTimestamp = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(CommonsBase.sConfiguration.getPromotionalOfferPresentationDuration());
                                                                    UtilsBase.saveHalfSubscriptionData(context);
                                                                }
                                                            }

                                                            // Failures in either call leave the state unchanged,
                                                            // and the next daily run tries again.
                                                            @Override
                                                            public void onFailure(@NonNull Call<LastSubscriptionResponse> call, @NonNull Throwable t) {

                                                            }
                                                        });

                                            }
                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<TokenResponse> call, @NonNull Throwable t) {

                                        }
                                    });
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            UtilsBase.handleException(ex);
        }
    }

    /**
     * Same 23 to 25 hour window as the tags job, with no network requirement.
     */
    public static void reScheduleJob() {
        new JobRequest.Builder(TAG)
                .setExecutionWindow(TimeUnit.HOURS.toMillis(23), TimeUnit.HOURS.toMillis(25))
                .setUpdateCurrent(true)
                .build().schedule();
    }

    /**
     * startNow with setUpdateCurrent replaces any pending request for this tag with an immediate
     * run.
     */
    public static void scheduleJob() {
        new JobRequest.Builder(TAG)
                .startNow()
                .setUpdateCurrent(true)
                .build().schedule();
    }

    /**
     * Returns true when the body has a positive last timestamp that is more than 14 days in the
     * past. For example, 20 days ago gives true, while 10 days ago falls through to the error
     * body. An error body is read once and parsed as GoogleSubscriptionErrorInfo, and any parse
     * failure gives false.
     */
    private static boolean shouldGiveHalfPriceOffer(Response<LastSubscriptionResponse> response) {
        if (response.body() != null && response.body().getLastTimestamp() > 0 && (response.body().getLastTimestamp() + TimeUnit.DAYS.toMillis(14)) < System.currentTimeMillis()) {
            return true;
        }
        if (response.errorBody() != null) {
            try {
                String input = response.errorBody().string();
                return CommonsLowerBase.sGson.fromJson(input, GoogleSubscriptionErrorInfo.class).isLongTimeAgoExpiredSubscription();
            } catch (Exception ignore) {
            }
        }
        return false;
    }


    /**
     * makeJob only starts asynchronous billing queries, so SUCCESS is returned before their
     * results arrive, and the next run is booked right away.
     */
    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        makeJob(getContext());
        reScheduleJob();
        return Result.SUCCESS;
    }
}
