/*
 * Checks Play subscriptions once a day and decides whether to show a promotional offer. When the
 * billing client is ready, doWork resets both static flags, builds the list of known subscription
 * product ids and starts two asynchronous queries. Product details are answered through
 * ProductQueryListener and owned subscriptions through BillingEventListener, both after doWork has
 * returned. checkPromotionalOffer acts only when both flags are true. Whatever the billing state,
 * the run then cancels tagged checks and enqueues a new one 24 hours later.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.BillingEventListener;
import evdarix.milibrisreader.BillingResult;
import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.Logger2;
import evdarix.milibrisreader.LogHelper;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.Product;
import evdarix.milibrisreader.ProductBuilder;
import evdarix.milibrisreader.ProductParams;
import evdarix.milibrisreader.ProductQueryListener;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.WorkManagerHolder;

public final class CheckSubscriptionWorker extends Worker {
    /** Queues one subscription check now. */
    public static void scheduleWork() {
        androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(CheckSubscriptionWorker.class).build());
    }

    /**
     * Both flags are static, so they are shared across runs, and each doWork with a ready billing
     * client resets them to false.
     */
    public static boolean productsQueried = false;
    public static boolean subscriptionsLoaded = false;

    public CheckSubscriptionWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Starts the promotional offer at most once. It needs both queries done, no premium access, no
     * download in progress, no active half subscription, and an in-app premium subscription that
     * was last active more than 14 days ago. Setting isAudioPaused then blocks further calls.
     */
    public final void checkPromotionalOffer() {
        // 1209600000 ms = 14 days
        if (CheckSubscriptionWorker.productsQueried && CheckSubscriptionWorker.subscriptionsLoaded && !ConsentUtils.isPremium() && !AppConstants.isDownloading && !AppUtils.isHalfSubscriptionActive() && !AppConstants.isAudioPaused && fr.fentefen.lefigarov3.CommonsBase.sInAppPremiumSubscriptionLastActiveDate > 0 && fr.fentefen.lefigarov3.CommonsBase.sInAppPremiumSubscriptionLastActiveDate + 1209600000L < System.currentTimeMillis()) {
            AppConstants.isAudioPaused = true;
            // Example: with a presentation duration of 7 days, the end time is now plus
            // 604,800,000 ms; saveHalfSubscription is then called to store it.
            AppConstants.audioPositionMs = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(AppConstants.appConfiguration.getPromotionalOfferPresentationDuration());
            AppUtils.saveHalfSubscription(getApplicationContext());
        }
    }

    @Override
    public final Result doWork() {
        // query product details and purchases when billing is ready
        if (LeFenbelixApplication.billingClient != null && LeFenbelixApplication.billingReady) {
            try {
                CheckSubscriptionWorker.subscriptionsLoaded = false;
                CheckSubscriptionWorker.productsQueried = false;
                List<String> purchaseList = new ArrayList<>();

                // Each entry adds its subscription id, its yearly id and its other ids; duplicates
                // are not removed.
                for (PremiumSubscription subscription : PremiumSubscription.getEntries()) {
                    purchaseList.add(subscription.getSubscriptionId());
                    purchaseList.add(subscription.getYearlySubscription());
                    purchaseList.addAll(subscription.getOtherSubscriptions());
                }

                List<String> autoResubscribeProductIds = new ArrayList<>();

                for (PremiumSubscription subscription : PremiumSubscription.getEntries()) {
                    // Only ids without a trial go to the listener as auto-resubscribe candidates,
                    // alongside the two fixed win-back ids.
                    autoResubscribeProductIds.addAll(subscription.getSubscriptionsWithoutTrial());
                }

                List<String> winBackProductIds = new ArrayList<>();
                winBackProductIds.add("fr.fentefen.lefigarov3.abo_monthly_access_winback_yeardiscount");
                winBackProductIds.add("fr.fentefen.lefigarov3.abo_acc_wb_599m12");

                // build a subscription product entry for each known product id
                List<Product> productsRequest = new ArrayList<>();
                for (String purchase : purchaseList) {
                    ProductBuilder productBuilder = new ProductBuilder();
                    // The type is always subs, so the first-party branch is never taken. Each id
                    // becomes a Product unless the id is null.
                    productBuilder.productId = purchase;
                    productBuilder.productType = "subs";
                    Product product;
                    if (!"first_party".equals(productBuilder.productType)) {
                        if (productBuilder.productId != null) {
                            if (productBuilder.productType != null) {
                                product = new Product(productBuilder);
                            } else {
                                LogHelper.error("Product type must be provided.");
                                product = null;
                            }
                        } else {
                            LogHelper.error("Product id must be provided.");
                            product = null;
                        }
                    } else {
                        LogHelper.error("Serialized doc id must be provided for first party products.");
                        product = null;
                    }
                    productsRequest.add(product);
                }
                ProductParams productParams = new ProductParams(19, false);
                productParams.setProductList(productsRequest);
                com.android.billingclient.api.BillingClient billingClient = LeFenbelixApplication.billingClient;
                if (billingClient != null) {
                    if (productParams.productList == null) {
                        throw new IllegalArgumentException("Product list must be set to a non empty list.");
                    }
                    List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                    // Each local Product is copied into the billing library's own product type,
                    // keeping its id and type.
                    for (Product product : productParams.productList) {
                        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product.productId).setProductType(product.productType).build());
                    }
                    // The details query returns at once. The listener receives the results later,
                    // together with the two id lists and this worker.
                    billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), new ProductQueryListener(0, autoResubscribeProductIds, winBackProductIds, this));
                }

                // query subscription purchases, reporting an empty result when the request times out
                com.android.billingclient.api.BillingClient purchasesClient = LeFenbelixApplication.billingClient;
                if (purchasesClient != null) {
                    // The library's BillingResult is converted into the local BillingResult type
                    // before it is passed to the listener with the purchase list.
                    BillingEventListener listener = new BillingEventListener(this, 14);
                    // The library times the query out itself and then answers with no purchases.
                    purchasesClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), (result, purchases) -> listener.onQueryPurchasesResponse(new BillingResult(result.getResponseCode(), result.getDebugMessage()), purchases));
                }
            } catch (Exception ex) {
                // An exception while building or starting the queries is only logged, and the
                // rescheduling below still runs.
                AppUtils.logError(ex);
            }
        }

        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        if (workManager != null) {
            // Earlier tagged checks are cancelled first, so repeated runs do not pile up pending
            // tagged requests.
            workManager.cancelAllWorkByTag("CheckSubscriptionWorker");

            // check again in 24 hours
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(CheckSubscriptionWorker.class);
            ((Set) builder.tags).add("CheckSubscriptionWorker");
            // The new request carries the same tag, which is what the cancel above matches on the
            // next run.
            builder.setInitialDelay(24L, TimeUnit.HOURS);
            WorkItem checkSubscriptionRequest = builder.build();

            WorkManagerHolder instance = WorkManagerHolder.getInstance();
            if (instance != null) {
                instance.enqueue(checkSubscriptionRequest);
                return Result.success();
            } else {
                Logger2.log("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                // Without a WorkManager instance, the method returns null instead of a Result.
                return null;
            }
        } else {
            Logger2.log("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            return null;
        }
    }
}
