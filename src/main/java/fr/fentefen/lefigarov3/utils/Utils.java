package fr.fentefen.lefigarov3.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClient;
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClientHost;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.data.model.helper.SubscriptionInfo;
import fr.fentefen.lefigarov3.data.workers.UpdateWidgetSyncWorker;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.fragments.helpers.SubscriptionPurchaseResult;

import java.util.List;

import evdarix.milibrisreader.TabletUtils;

/**
 * App-level helpers on top of {@link UtilsBase}: device class, fonts, store purchases and their
 * tracking, and the device id.
 */
public class Utils extends UtilsBase {

    /** Smallest diagonal, in inches, laid out as a tablet. */
    private static final double TABLET_MIN_SIZE = 6.9;

    /**
     * Tablet layout for large screens: a diagonal of about 7 inches or more, or a smallest width
     * of 600 dp.
     */
    public static boolean isTabletVersion(Context context, double screenSize) {
        return screenSize >= TABLET_MIN_SIZE || context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Keeps a push event in the persistent debug log.
     */
    public static void logGCMInfo(Context context, String header, String info) {
        LoggingUtils.INSTANCE.addLog(header, info, context);
    }

    /** True on a device of the Bouygues Telecom range (brand or maker names it). */
    public static boolean isBouyguesExists() {
        return (android.os.Build.BRAND + " " + android.os.Build.MANUFACTURER).toLowerCase(java.util.Locale.ROOT).contains("bouygues");
    }

    /** True while at least one of the app's widgets is on the home screen. */
    public static boolean isWidgetActivated(Context context) {
        return TabletUtils.shouldSyncWidget(context);
    }

    /** Starts the widgets' refresh chain when a widget is on the home screen. */
    public static void startWidgetServicesIfNeeded(Context context) {
        if (isWidgetActivated(context)) {
            UpdateWidgetSyncWorker.Companion.scheduleWork(context);
        }
    }

    public static void applyLatoRegularFont(View view) {
        FontUtils.applyLatoRegularFont(view);
    }

    public static void applyLatoMediumFont(View view) {
        FontUtils.applyLatoMediumFont(view);
    }

    public static void applyClarendonLTFont(View view) {
        FontUtils.applyClarendonLTFont(view);
    }

    /**
     * Sets the regular text font on every text view of the view.
     */
    public static void overrideFonts(View view) {
        if (view instanceof TextView) {
            FontUtils.applyLatoRegularFont(view);
        } else if (view instanceof ViewGroup) {
            for (TextView textView : getAllTextViews((ViewGroup) view)) {
                FontUtils.applyLatoRegularFont(textView);
            }
        }
    }

    public static void openKiosk(Activity activity) {
        if (activity != null) {
            ActivityHelper.openKioskActivity(activity);
        }
    }

    /**
     * Stored id of this installation, taken from ANDROID_ID the first time.
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(CommonsBase.sDeviceId)) {
            return CommonsBase.sDeviceId;
        }
        String id = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.data.device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit().putString("fr.fentefen.lefigarov3.data.device_id", id).apply();
        }
        CommonsBase.sDeviceId = id;
        return id;
    }

    /**
     * Premium level of a store product, 0 when it is no subscription of the app.
     */
    public static int getPremiumLevelBySubscriptionId(String subscriptionId) {
        PremiumSubscription subscription = subscriptionId == null ? null : PremiumSubscription.Companion.getPremiumSubscription(subscriptionId);
        return subscription == null ? 0 : subscription.getPremiumLevel();
    }

    /**
     * Offer token of the first subscription offer of the product, null when it has none.
     */
    public static String getSubscriptionProductDetailToken(ProductDetails productDetails) {
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        return offers == null || offers.isEmpty() ? null : offers.get(0).getOfferToken();
    }

    /**
     * Reports the purchase to the attribution SDK with the product price when it is known.
     */
    public static void sendAdjustSubscription(Purchase purchase) {
        if (purchase == null || purchase.getProducts().isEmpty()) {
            return;
        }
        String sku = purchase.getProducts().get(0);
        SubscriptionInfo info = CommonsBase.sSubscriptionInfo.get(sku);
        if (info == null) {
            return;
        }
        long priceMicros = Math.round(Double.parseDouble(info.getPrice().replace(',', '.')) * 1_000_000d);
        AdjustPlayStoreSubscription subscription = new AdjustPlayStoreSubscription(priceMicros, info.getCurrency(), sku,
                purchase.getOrderId(), purchase.getSignature(), purchase.getPurchaseToken());
        subscription.setPurchaseTime(purchase.getPurchaseTime());
        Adjust.trackPlayStoreSubscription(subscription);
    }

    /**
     * Starts the store purchase of the subscription from the activity; the result is called back
     * once the store confirms it.
     */
    public static void makeSubscriptionPurchase(Activity activity, int location, SubscriptionPurchaseResult result, String subscriptionId, String articleTitle) {
        if (activity == null || !(activity.getApplication() instanceof LeFenbelixApplicationInterface)) {
            return;
        }
        AppBillingClientHost host = new AppBillingClientHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void purchaseSucceeded() {
                if (result != null) {
                    result.purchaseSuccessful();
                }
            }
        };
        AppBillingClient client = ((LeFenbelixApplicationInterface) activity.getApplication()).getAppBillingClient(host);
        client.setData(null, location, null, articleTitle, null, getChurnOffer());
        client.makeSubscriptionPurchase(subscriptionId);
    }
}
