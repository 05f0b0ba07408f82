/*
 * Static helpers that build Intents to start the login, logout, account removal, data sharing and
 * web view screens, or hand a URL to whichever external app handles it. Parameters travel as
 * string-keyed extras such as "login_from", "type", "url" and "data". Some entry points first
 * check global state, such as subscription level, usable subscriptions from other apps or network
 * availability, and may then start nothing.
 */
package fr.fentefen.lefigarov3.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.ui.activities.LoginCreateSubscriptionActivity;
import fr.fentefen.lefigarov3.ui.activities.LoginWebViewActivity;
import fr.fentefen.lefigarov3.ui.activities.LogoutWebViewActivity;
import fr.fentefen.lefigarov3.ui.activities.RemoveAccountWebViewActivity;
import fr.fentefen.lefigarov3.ui.activities.ShareDataActivity;
import fr.fentefen.lefigarov3.ui.activities.WebViewActivity;

import evdarix.milibrisreader.xs1;

public class BaseActivityHelper {

    /**
     * Passes the login origin as "login_from" and the url as "url". url may be null, as
     * openLoginWebViewActivity passes it.
     */
    public static void openLoginCreateSubscriptionActivity(Context context, int loginType, String url) {
        Intent loginCreateSubscriptionIntent = new Intent(context, LoginCreateSubscriptionActivity.class);
        loginCreateSubscriptionIntent.putExtra("login_from", loginType);
        loginCreateSubscriptionIntent.putExtra("url", url);

        context.startActivity(loginCreateSubscriptionIntent);
    }

    /**
     * When xs1.a is true and either the subscription premium level is above 1 or
     * CommonsBase.sIsLevelAccessEnoughToCreatePremiumAccount is set, the create-subscription
     * screen opens instead, with a null url and without type. For example, level 2 takes that
     * path, while level 1 with the flag false opens the login web view. When xs1.a is false, the
     * login web view always opens.
     */
    public static void openLoginWebViewActivity(Context context, int type, int loginFrom) {
        if (xs1.a) {
            if ((CommonsBase.sPremiumLevelFromSubscription > 1) || CommonsBase.sIsLevelAccessEnoughToCreatePremiumAccount) {
                openLoginCreateSubscriptionActivity(context, loginFrom, null);
            } else {
                Intent loginWebViewActivityIntent = new Intent(context, LoginWebViewActivity.class);
                loginWebViewActivityIntent.putExtra("type", type);
                loginWebViewActivityIntent.putExtra("login_from", loginFrom);

                context.startActivity(loginWebViewActivityIntent);
            }
        } else {
            Intent loginWebViewActivityIntent = new Intent(context, LoginWebViewActivity.class);
            loginWebViewActivityIntent.putExtra("type", type);
            loginWebViewActivityIntent.putExtra("login_from", loginFrom);

            context.startActivity(loginWebViewActivityIntent);
        }
    }

    public static void openLogoutWebViewActivity(Context context) {
        Intent intent = new Intent(context, LogoutWebViewActivity.class);
        context.startActivity(intent);
    }

    public static void openRemoveAccountWebViewActivity(Context context) {
        Intent intent = new Intent(context, RemoveAccountWebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Does nothing when UtilsBase.isThereAnyUsableSubscriptionFromOtherApps() returns false.
     */
    public static void openShareDataActivity(Context context) {
        if (UtilsBase.isThereAnyUsableSubscriptionFromOtherApps()) {
            Intent intent = new Intent(context, ShareDataActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openSystemHandling(Context context, String url) {
        if ((context != null) && (!TextUtils.isEmpty(url))) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.getApplicationContext().startActivity(intent);
            } catch (Exception exception) {
                // Failures, such as no installed app able to handle the URL, go to
                // UtilsBase.handleException instead of reaching the caller.
                UtilsBase.handleException(exception);
            }
        }
    }

    public static void openWebViewActivity(Context context, String url, String title, String id) {
        // When offline, a toast of type 1 is shown and no screen opens.
        if (!UtilsBase.isNetworkAvailable(context)) {
            UtilsBase.showToast(context, 1);

            return;
        }

        Intent webViewIntent = new Intent(context, WebViewActivity.class);
        // The title is stored under the "type" key and the id under "data".
        webViewIntent.putExtra("url", url);
        webViewIntent.putExtra("type", title);
        webViewIntent.putExtra("data", id);

        context.startActivity(webViewIntent);
    }

}
