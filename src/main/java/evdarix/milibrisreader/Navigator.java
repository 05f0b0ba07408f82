/*
 * Static helpers of two kinds: XML pull-parser checks that read the parser's current event without
 * advancing it, and launchers that build intents for login, data-sharing, web view and external
 * browser screens. The launchers decide from shared flags or checks whether and where to go: a
 * login setting redirects the login web view to the subscription flow, usable premium gates data
 * sharing, and a missing network replaces the web view with a toast. None of the methods keeps
 * state between calls.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.ui.activities.LoginCreateSubscriptionActivity;
import fr.fentefen.lefigarov3.ui.activities.LoginWebViewActivity;
import fr.fentefen.lefigarov3.ui.activities.ShareDataActivity;
import fr.fentefen.lefigarov3.ui.activities.WebViewActivity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class Navigator {
    /**
     * Scans the current element's attributes in order by exact, case-sensitive name and returns
     * the first match's value; with no match, or no attributes at all (attributeCount 0 sends
     * index straight to -1), it returns null.
     */
    public static String getAttribute(XmlPullParser xmlPullParser, String name) {
        int attributeCount = xmlPullParser.getAttributeCount();
        int index = 0;
        while (true) {
            if (index < attributeCount) {
                String attributeString = xmlPullParser.getAttributeName(index);
                if (!attributeString.equals(name)) {
                    ++index;
                    continue;
                }
            } else {
                index = -1;
            }
            if (index == -1) {
                name = null;
            } else {
                name = xmlPullParser.getAttributeValue(index);
            }
            return name;
        }
    }

    public static boolean isEndTagNamed(XmlPullParser parser, String name) throws XmlPullParserException {
        boolean matchesOnce;

        int eventType = parser.getEventType();
        // Any event type other than END_TAG returns false before getName() is called.
        if (eventType == XmlPullParser.END_TAG && parser.getName().equals(name)) {
            matchesOnce = true;
        } else { matchesOnce = false; }

        return matchesOnce;
    }

    public static boolean isStartTagNamed(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        boolean startTagNamed;
        int eventType = xmlPullParser.getEventType();
        // Only START_TAG matches, so text, end-tag and document events never match.
        if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals(name)) {
            startTagNamed = true;
        } else {
            startTagNamed = false;
        }
        return startTagNamed;
    }

    /**
     * The url extra may be null, as startLoginWebView passes it, and loginFrom is forwarded
     * unchanged.
     */
    public static void startLoginCreateSubscription(Context context, String url, int loginFrom) {
        Intent intent = new Intent(context, LoginCreateSubscriptionActivity.class);
        intent.putExtra("login_from", loginFrom);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * When the create-subscription login setting is on, type is dropped and only loginFrom reaches
     * the subscription screen, with no url; otherwise both extras go to the login web view.
     */
    public static void startLoginWebView(Context context, int type, int loginFrom) {
        boolean credentialProviderFlow = LoginSettings.useCreateSubscriptionLogin;
        if (credentialProviderFlow) {
            boolean adsEnabled = AppConstants.adsEnabled;
            Navigator.startLoginCreateSubscription(context, null, loginFrom);
        } else {
            Intent intent = new Intent(context, LoginWebViewActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("login_from", loginFrom);
            context.startActivity(intent);
        }
    }

    public static void startShareData(Context context) {
        // Without usable premium the call does nothing and shows no message.
        boolean hasPremium = AppUtils.hasUsablePremium();
        if (hasPremium) {
            Intent intent = new Intent(context, ShareDataActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openUrlInBrowser(Context context, String url) {
        // A null context or a null or empty url returns silently; any exception from parsing or
        // starting the activity, such as no app handling the view action, is logged instead of
        // thrown.
        if (context != null && !(TextUtils.isEmpty(url))) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from the
                // application context, which has no task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context = context.getApplicationContext();
                context.startActivity(intent);
            }
            catch (Exception exception) {
                AppUtils.logError(exception);
            }
        }
    }

    public static void startWebView(Context context, String url, String type, String data) {
        boolean networkAvailable = AppUtils.isNetworkAvailable(context);
        if (networkAvailable) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("type", type);
            intent.putExtra("data", data);
            context.startActivity(intent);
        } else {
            // Toast type 1 is passed to AppUtils.showToast when the network check fails, and no
            // activity is started.
            int messageType = 1;
            AppUtils.showToast(context, messageType);
        }
    }
}
