package fr.fentefen.lefigarov3.data.model.helper;

/**
 * Buys a subscription through the app store: setData() gives the context of the purchase (page,
 * screen location, source, article, churn offer), makeSubscriptionPurchase() starts it and
 * destroy() closes the store connection.
 */
public interface AppBillingClient {
    void setData(String url, int location, String source, String articleTitle, String abandonistUrl, String churnOfferId);

    void makeSubscriptionPurchase(String productId);

    void destroy();
}
