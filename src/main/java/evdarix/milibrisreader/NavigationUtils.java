package evdarix.milibrisreader;

import android.content.Context;

/** Starts the app's login, web and browser screens (see {@link Navigator}). */
public abstract class NavigationUtils extends Navigator {
    /** Opens the login screen of the type, noting where the login came from. */
    public static void openLogin(Context context, int type, int loginFrom) {
        startLoginWebView(context, type, loginFrom);
    }

    public static void openExternalUrl(Context context, String url) {
        openUrlInBrowser(context, url);
    }

    /** Opens the url in the app's web screen. */
    public static void openInApp(Context context, String url, String type, String data) {
        startWebView(context, url, type, data);
    }
}
