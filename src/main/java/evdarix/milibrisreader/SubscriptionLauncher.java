package evdarix.milibrisreader;

import android.content.Context;

import fr.fentefen.lefigarov3.utils.ActivityHelper;

/** Opens the subscription offer, noting where it was asked for and from which article. */
public final class SubscriptionLauncher {
    private SubscriptionLauncher() {
    }

    public static void open(int location, Context context, String articleTitle, String url, String source) {
        ActivityHelper.openPremiumSubscribeActivity(context, location, articleTitle, url, source);
    }

    public static void launch(int location, Context context, String articleTitle, String url, String source) {
        open(location, context, articleTitle, url, source);
    }
}
