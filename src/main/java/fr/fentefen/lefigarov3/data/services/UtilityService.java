/*
 * Sends requests from the watch to the phone as Wearable messages, run one at a time on the
 * IntentService worker thread. Each static helper packs an operation code into EXTRA_TEXT and its
 * argument into "url" or "category_id", then starts the service. onHandleIntent maps the code to a
 * "/fenbelix_start/..." path and passes it to WearUtils.sendWearData. Replies come back
 * separately, as data items and messages that ListenerService handles.
 */
package fr.fentefen.lefigarov3.data.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import fr.fentefen.lefigarov3.utils.WearUtils;

/**
 * Used to send message to the mobile app
 */
public class UtilityService extends IntentService {
    private static final String TAG = "UtilityService";

    /**
     * Operation codes carried as an int in EXTRA_TEXT. The value 0 is never used, because it is
     * the default when the extra is missing.
     */
    private static final int OPEN_ARTICLE = 1;
    private static final int GET_DATA = 2;
    private static final int SAVE_ARTICLE = 3;
    private static final int GET_PREMIUM_INFO = 4;
    private static final int GET_DIAPORAMA_IMAGE = 5;

    public UtilityService() {
        // The tag is the name the worker thread is given.
        super(TAG);
    }

    /**
     * Open an article into the mobile device
     *
     * @param context the context
     * @param url     the article url
     */
    public static void startDeviceActivity(Context context, String url) {
        final Intent intent = new Intent(context, UtilityService.class);
        intent.putExtra(Intent.EXTRA_TEXT, OPEN_ARTICLE);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    /**
     * Request the articles for the specific category
     *
     * @param context    the context
     * @param categoryId the category id
     */
    public static void getData(Context context, long categoryId) {
        final Intent intent = new Intent(context, UtilityService.class);
        intent.putExtra(Intent.EXTRA_TEXT, GET_DATA);
        intent.putExtra("category_id", categoryId);
        context.startService(intent);
    }

    /**
     * Save the article for later
     *
     * @param context the context
     * @param url     the article url
     */
    public static void saveArticle(Context context, String url) {
        final Intent intent = new Intent(context, UtilityService.class);
        intent.putExtra(Intent.EXTRA_TEXT, SAVE_ARTICLE);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    /**
     * Retrieve the premium status (Subscription)
     *
     * @param context the context
     */
    public static void getPremiumInfo(Context context) {
        final Intent intent = new Intent(context, UtilityService.class);
        intent.putExtra(Intent.EXTRA_TEXT, GET_PREMIUM_INFO);
        context.startService(intent);
    }

    /**
     * Asks the phone for a slideshow image. It comes back as a "/diaporama" data item, which
     * ListenerService saves to a file.
     */
    public static void getDiaporamaImage(Context context, String diaporama) {
        final Intent intent = new Intent(context, UtilityService.class);
        intent.putExtra(Intent.EXTRA_TEXT, GET_DIAPORAMA_IMAGE);
        intent.putExtra("url", diaporama);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing or unknown code matches no branch, and the intent is ignored.
            int method = intent.getIntExtra(Intent.EXTRA_TEXT, 0);

            if (method == OPEN_ARTICLE) {
                WearUtils.sendWearData(this, "/fenbelix_start/article", intent.getStringExtra("url"));
            } else if (method == GET_DATA) {
                // The id is sent as decimal text. -1 is sent if the extra is missing.
                WearUtils.sendWearData(this, "/fenbelix_start/download", String.valueOf(intent.getLongExtra("category_id", -1)));
            } else if (method == SAVE_ARTICLE) {
                WearUtils.sendWearData(this, "/fenbelix_start/favourites", intent.getStringExtra("url"));
            } else if (method == GET_PREMIUM_INFO) {
                // The payload is empty. ListenerService handles a premium message on this same
                // path and sets the flag from it.
                WearUtils.sendWearData(this, "/fenbelix_start/premium", "");
            } else if (method == GET_DIAPORAMA_IMAGE) {
                WearUtils.sendWearData(this, "/fenbelix_start/diaporama", intent.getStringExtra("url"));
            }
        }
    }
}
