/*
 * Declares the services the application object offers to the rest of the app: opening screens by
 * numeric code with a data map, push subscriptions and messaging setup, analytics user properties,
 * link styling, widget update setup, error handling, login notice and billing. Callers such as the
 * wear listener test the application against this interface before casting to it.
 */
package fr.fentefen.lefigarov3.ui.activities.helper;

import android.content.Context;
import android.text.Spannable;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.fentefen.lefigarov3.data.model.helper.AppBillingClient;
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClientHost;

import java.util.Map;

import kotlin.Pair;

public interface LeFenbelixApplicationInterface {
    /** Data key of the recipe a recipe screen is opened for. */
    String EXTRA_RECIPE = "recipe";

    /** openActivity code of a recipe screen; no file gives its value and no screen handles it yet. */
    int CATEGORY_RECIPE_ID = 20;

    void bindElectionViewInArticle(ViewGroup elections_layout, FragmentActivity activity);

    boolean isTabletVersion(double dimension);

    void subscribeToAllPushes();

    void subscribeToPremiumPushes();

    /**
     * activity is a numeric screen code and data a map of keys; the wear listener passes code 6
     * with "article_url", "category_id" and "article_from".
     */
    void openActivity(Context packageContext, int activity, Map<String, Object> data);

    void initFcm();

    void downloadAdSplash();

    void setFirebaseUserProperties(FirebaseAnalytics firebaseAnalytics);

    /**
     * The boolean is passed through by callers and is named for copying to the clipboard.
     */
    Spannable applyStyleForLinks(String text, boolean copyToClipboard);


    void consentInfoChanged();

    void setupWidgetUpdate();

    void handleException(Exception error);

    void userLogged(int source);

    Pair<String, Integer> getDefaultSubscriptionIdAndType();
    String getSubscriptionPrice(String mSubscriptionId, boolean defaultIsYearly, int defaultType);
    AppBillingClient getAppBillingClient(AppBillingClientHost host);
}
