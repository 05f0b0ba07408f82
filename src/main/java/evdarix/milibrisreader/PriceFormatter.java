package evdarix.milibrisreader;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Prices of the subscription products as the store gives them: loads the product details of every
 * plan once the store answers, and formats the introductory or the full price of a product,
 * optionally split over a number of months. Without an answer from the store every price is empty.
 */
public final class PriceFormatter {
    /** Product details by product id, filled by the last store query. */
    public static final Map<String, ProductDetails> productDetails = new ConcurrentHashMap<>();

    private PriceFormatter() {
    }

    /**
     * The price of a product: its introductory phase when intro is true (the full price where it
     * has none), else its recurring phase, divided by divisor (12 gives the monthly share of a
     * yearly price). Empty while the product details are unknown.
     */
    public static String formatPrice(String productId, boolean intro, int divisor) {
        ProductDetails details = productId == null ? null : productDetails.get(productId);
        if (details == null || details.getSubscriptionOfferDetails() == null
                || details.getSubscriptionOfferDetails().isEmpty()) {
            return "";
        }
        List<ProductDetails.PricingPhase> phases = details.getSubscriptionOfferDetails().get(0)
                .getPricingPhases().getPricingPhaseList();
        if (phases.isEmpty()) {
            return "";
        }
        ProductDetails.PricingPhase phase = intro ? phases.get(0) : phases.get(phases.size() - 1);
        if (divisor <= 1) {
            return phase.getFormattedPrice();
        }
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(phase.getPriceCurrencyCode()));
        return format.format(phase.getPriceAmountMicros() / 1_000_000d / divisor);
    }

    /** Same as loadPrices, for the landing screens. */
    public static void initialize(Activity activity) {
        loadPrices(activity);
    }

    /** Same as loadPrices, for the screens that show the prices again. */
    public static void refreshPrices(Activity activity) {
        loadPrices(activity);
    }

    /**
     * Connects to the store and queries the details of every subscription plan; the answer replaces
     * the stored details and the connection is closed.
     */
    public static void loadPrices(Activity activity) {
        final BillingClient client = BillingClient.newBuilder(activity.getApplicationContext())
                // Only product details are asked through this client: it starts no purchase, so
                // it gets no purchase update.
                .setListener((result, purchases) -> { })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    client.endConnection();
                    return;
                }
                List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (PremiumSubscription plan : PremiumSubscription.values()) {
                    List<String> ids = new ArrayList<>(plan.getOtherSubscriptions());
                    ids.add(plan.getMonthlySubscriptionId());
                    ids.add(plan.getYearlySubscription());
                    for (String id : ids) {
                        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                                .setProductType(BillingClient.ProductType.SUBS).build());
                    }
                }
                client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                        (queryResult, detailsList) -> {
                            if (queryResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                for (ProductDetails details : detailsList) {
                                    productDetails.put(details.getProductId(), details);
                                    CategoryData.productDetailsMap.put(details.getProductId(), new evdarix.milibrisreader.ProductDetails(details));
                                }
                            }
                            client.endConnection();
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
                client.endConnection();
            }
        });
    }
}
