package evdarix.milibrisreader;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import fr.fentefen.lefigarov3.data.workers.CheckSubscriptionWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the store's details of the products of a subscription check: their prices go where the
 * screens read them (PriceFormatter), and once the re-subscription and win-back products are known
 * the check may show the promotional offer.
 */
public final class ProductQueryListener implements ProductDetailsResponseListener {
    public final int kind;
    public final List<String> autoResubscribeProductIds;
    public final List<String> winBackProductIds;
    public final CheckSubscriptionWorker worker;
    /** The details the store gave for those products. */
    public final List<ProductDetails> details = new ArrayList<>();

    public ProductQueryListener(int kind, List<String> autoResubscribeProductIds, List<String> winBackProductIds,
            CheckSubscriptionWorker worker) {
        this.kind = kind;
        this.autoResubscribeProductIds = autoResubscribeProductIds;
        this.winBackProductIds = winBackProductIds;
        this.worker = worker;
    }

    @Override
    public void onProductDetailsResponse(com.android.billingclient.api.BillingResult result, List<ProductDetails> list) {
        for (ProductDetails product : list) {
            if (result.getResponseCode() == 0) {
                PriceFormatter.productDetails.put(product.getProductId(), product);
                CategoryData.productDetailsMap.put(product.getProductId(), new evdarix.milibrisreader.ProductDetails(product));
            }
            if (autoResubscribeProductIds.contains(product.getProductId()) || winBackProductIds.contains(product.getProductId())) {
                details.add(product);
            }
        }
        CheckSubscriptionWorker.productsQueried = true;
        worker.checkPromotionalOffer();
    }
}
