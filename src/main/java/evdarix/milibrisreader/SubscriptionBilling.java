/*
 * Connects an activity host to a billing client and starts subscription purchases. The constructor
 * builds the client with an event listener bound to this object. setData stores article and
 * placement details that makeSubscriptionPurchase later reports in an analytics event. While
 * connected, a purchase sends that event and may copy a pending article title and URL in shared
 * preferences into the saved subscribe-article entries. If product details are cached for the id,
 * it then builds billing flow parameters with an offer token and launches the flow. Exceptions
 * raised inside that sequence are logged, not thrown. destroy ends the connection and clears the
 * client.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.data.model.helper.AppBillingClient;
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClientHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SubscriptionBilling implements AppBillingClient {
    public String articleTitle, articleUrl, articleId, source;
    public BillingClient billingClient;
    public int location;

    public final AppBillingClientHost host;
    public final HashMap<String, Object> analyticsParams = new HashMap<>();
    /**
     * pendingProductId is set only after cached product details are found for the requested id;
     * applyPurchaseOffer reads it.
     */
    public String pendingProductId, churnOffer;
    /**
     * Must be true, along with a non-null client, for makeSubscriptionPurchase to do anything;
     * otherwise the call returns without effect.
     */
    public boolean connected;

    public SubscriptionBilling(AppBillingClientHost host) {
        this.host = host;
        BillingClientBuilder builder = new BillingClientBuilder(host.getActivity());
        builder.listener = new BillingEventListener(this, 1);
        builder.transitionFactory = new TransitionFactory(13);
        billingClient = builder.build();
        this.billingClient.e(new AppEventDispatcher(this, 3));
    }

    @Override
    public void destroy() {
        if (null != this.billingClient) {
            this.billingClient.endConnection();
        }
        // Cleared so that later purchase calls stop at the null check.
        this.billingClient = null;
    }

    @Override
    public void makeSubscriptionPurchase(String productId) {
        final AppBillingClientHost appHost = this.host;
        final HashMap<String, Object> params = this.analyticsParams;
        String value;
        // Throws NullPointerException for a null productId. This happens outside the try, so the
        // exception reaches the caller.
        productId.getClass();
        if (null != billingClient && this.connected) {
            try {
                // The shared map is cleared on each call so optional keys from an earlier
                // purchase, such as churn_offer, do not carry over into this event.
                params.clear();
                params.put("location", Integer.valueOf(location));
                params.put("purchase_id", productId);
                if (null != this.churnOffer && churnOffer.length() > 0) {
                    value = churnOffer;
                    value.getClass();
                    params.put("churn_offer", value);
                }
                if (null != this.articleTitle) {
                    params.put("article_title", articleTitle);
                }
                if (null != this.source) {
                    params.put("source", source);
                }
                Analytics2.trackEvent(appHost.getActivity(), 10, params);
                SharedPreferences preferences = appHost.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
                // The temporary title is copied only when the current article URL is non-empty,
                // matches the stored temporary URL, and a non-empty temporary title exists. The
                // read counter then restarts at 0, stamped with the current time.
                if (null != this.articleUrl && this.articleUrl.length() > 0 && Equality.areEqual(this.articleUrl, preferences.getString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", null)) && null != preferences.getString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", null) && preferences.getString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", null).length() > 0) {
                    value = preferences.getString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", null);
                    value.getClass();
                    preferences.edit().putString("fr.fentefen.lefigarov3.data.subscribe_article_title", value).putString("fr.fentefen.lefigarov3.data.subscribe_article_url", this.articleUrl).putLong("fr.fentefen.lefigarov3.data.subscribe_article_timestamp", System.currentTimeMillis()).putInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_article_read", 0).apply();
                }
                // Without cached details for the id, the analytics event is still sent but no
                // billing flow starts.
                if (null == CategoryData.productDetailsMap.get(productId)) {
                    return;
                }
                this.pendingProductId = productId;
                if (null == billingClient) {
                    return;
                }
                Activity localActivity = appHost.getActivity();
                BillingFlowParamsBuilder flowBuilder = new BillingFlowParamsBuilder(8, false);
                SubscriptionUpdateParamsBuilder updateBuilder = new SubscriptionUpdateParamsBuilder(2);
                updateBuilder.replaceProration = true;
                flowBuilder.subscriptionUpdateParams = updateBuilder;
                MultiHolder obtainBuilder = new MultiHolder(9, false);
                Object details = CategoryData.productDetailsMap.get(productId);
                details.getClass();
                obtainBuilder.holder = (ProductDetails) details;

                // Order matters: the purchase-offer token is set first, then applyOfferToken
                // overwrites delegate with the first offer's token. That token is the one used
                // whenever the flow launches.
                applyPurchaseOffer(obtainBuilder);

                applyOfferToken(productId, obtainBuilder);

                final List<ProductDetailsParams> paramsList = ImmutableLists.listOf(new ProductDetailsParams(obtainBuilder));
                flowBuilder.productDetailsParamsList = new ArrayList(paramsList);
                billingClient.launchBillingFlow(localActivity, flowBuilder.build());
            } catch (final Exception localException) {
                AppHelper.logError(localException);
            }
        }
    }

    /** Uses the product's purchase offer token, when there is one, as the initial token. */
    private void applyPurchaseOffer(MultiHolder obtainBuilder) {
        // Looks up pendingProductId, which makeSubscriptionPurchase has just set to the same id.
        final Object details = CategoryData.productDetailsMap.get(pendingProductId);
        details.getClass();
        String purchaseToken = null;
        if (null != ((ProductDetails) details).getPurchaseOffer()) {
            ((ProductDetails) details).getPurchaseOffer().getClass();
            purchaseToken = ((ProductDetails) details).getPurchaseOffer().offerToken;
        }
        if (null != purchaseToken) {
            obtainBuilder.delegate = purchaseToken;
        }
    }

    /** Sets the token of the product's first offer; it must not be empty. */
    private void applyOfferToken(String productId, MultiHolder obtainBuilder) {
        final Object details = CategoryData.productDetailsMap.get(productId);
        details.getClass();
        List offers = ((ProductDetails) details).offers;
        // A missing or empty offers list leaves offerToken null, and getClass then throws
        // NullPointerException, which the caller's catch logs.
        final ProductOffer firstOffer = (null != offers && offers.size() > 0) ? (ProductOffer) offers.get(0) : null;
        String offerToken = null != firstOffer ? firstOffer.offerToken : null;
        offerToken.getClass();
        // An empty token falls through to the IllegalArgumentException below. The holder check
        // passes on the path from makeSubscriptionPurchase, which fills the holder before calling
        // this method.
        if (!TextUtils.isEmpty(offerToken)) {
            obtainBuilder.delegate = offerToken;
            if (null == (ProductDetails) obtainBuilder.holder) {
                final String message = "ProductDetails is required for constructing ProductDetailsParams.";
                throw new NullPointerException(message);
            } else {
                return;
            }
        }
        throw new IllegalArgumentException("offerToken can not be empty");

    }


    @Override
    public void setData(String url, int location, String source, String articleTitle, String articleId, String churnOffer) {
        this.articleUrl = url;
        this.location = location;
        this.source = source;
        this.articleTitle = articleTitle;
        this.articleId = articleId;
        this.churnOffer = churnOffer;
    }
}
