/*
 * Turns an incoming push message into a system notification. onHandleIntent keeps only ordinary
 * messages and releases the wake lock taken by GcmBroadcastReceiver, while sendNotification does
 * the work. It drops duplicate articles, incomplete messages, messages while pushes are disabled
 * and messages two hours old or more. It then builds a notification that opens either an article
 * or a section. Every article id that gets notified is added to a stored set so the same article
 * is not shown twice. Optional extras add read-later and share actions and a downloaded image.
 */
package fr.fentefen.lefigarov3.data.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import fr.fentefen.lefigarov3.Commons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDownloadService;
import fr.fentefen.lefigarov3.ui.activities.SingleArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.SingleSectionActivity;
import fr.fentefen.lefigarov3.utils.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getSimpleName();

    public GcmIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        Bundle extras = intent.getExtras();
        if (!extras.isEmpty()) {
            String messageType = gcm.getMessageType(intent);
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                sendNotification(intent);
            }
        }
        // This sits outside the type check, so the wake lock is also released for empty intents
        // and for message types other than ordinary messages.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(Intent intent) {
        String articleId = intent.getStringExtra("remoteId");
        String message = intent.getStringExtra("message");
        String categoryId = intent.getStringExtra("categoryId");
        String timestamp = intent.getStringExtra("timestamp");
        String articleUrl = intent.getStringExtra("url");
        String image = intent.getStringExtra("image");

        final SharedPreferences prefs = getSharedPreferences(
                "fr.fentefen.lefigarov3.data",
                Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be modified, so it is copied into a new
        // HashSet before an id is added and written back.
        Set<String> pushArticles = prefs.getStringSet("fr.fentefen.lefigarov3.data.push_articles", new HashSet<String>());
        Set<String> mutablePushArticles = new HashSet<>();
        for (String articleItem : pushArticles) {
            mutablePushArticles.add(articleItem);
        }

        // The duplicate check runs first, so an article already notified is dropped whatever the
        // current settings or message content are.
        if (!TextUtils.isEmpty(articleId) && mutablePushArticles.contains(articleId)) {
            Utils.logGCMInfo(this, "Message not posted due to duplicate articleId: ", articleId);
            return;
        }

        // A message needs text plus at least an article id or a category id; when an article id is
        // present it decides the target below, and the category is used only as a fallback.
        if (TextUtils.isEmpty(message) || (TextUtils.isEmpty(articleId) && TextUtils.isEmpty(categoryId))) {
            Utils.logGCMInfo(this, "Message not posted due to missing required fields: ", message);
            return;
        }

        // The age defaults to "now", so a missing or unparsable timestamp gives an age of zero
        // minutes and the message passes the age check.
        long articleTimestamp = System.currentTimeMillis();

        final SharedPreferences prefsSettings = getSharedPreferences(
                "fr.fentefen.lefigarov3.settings",
                Context.MODE_PRIVATE);
        boolean enablePush = prefsSettings.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true);
        if (!enablePush) {
            Utils.logGCMInfo(this, "Message not posted due to disabled pushes: " + articleId, message);
            return;
        }

        if (!TextUtils.isEmpty(timestamp)) {
            try {
                // The timestamp arrives in seconds and is converted to milliseconds; for example
                // "90" becomes 90000.
                articleTimestamp = Long.parseLong(timestamp) * 1000;
            } catch (Exception e) {
                Utils.handleException(e);
            }
        }

        final long timeInMillis = System.currentTimeMillis() - articleTimestamp;
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis);

        // Only messages under 120 minutes old are shown: a timestamp three hours back gives 180
        // minutes and is only logged, while a timestamp in the future gives a negative age and
        // passes.
        if (minutes < 120) {
            NotificationManagerCompat mNotifyMgr =
                    NotificationManagerCompat.from(this);
            Intent newIntent;
            int hash;
            if (!TextUtils.isEmpty(articleId)) {
                newIntent = new Intent(this, SingleArticleActivity.class);
                newIntent.setAction(Intent.ACTION_VIEW);
                Uri uri = Commons.ARTICLE_APP_URI.buildUpon().appendPath(articleId).build();
                newIntent.setData(uri);
                newIntent.putExtra("push_title", message);
                if (!TextUtils.isEmpty(articleUrl)) {
                    newIntent.putExtra("url", articleUrl);
                }
                newIntent.putExtra("articles_from", 3);
                // The id's hash is used as the notification id and as the request code of every
                // PendingIntent below, so notifications and their intents are keyed per article or
                // per category.
                hash = articleId.hashCode();

                // Only article notifications are recorded, so section notifications can repeat;
                // commit writes synchronously on this worker thread before the notification is
                // posted.
                mutablePushArticles.add(articleId);
                getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                        .edit()
                        .putStringSet("fr.fentefen.lefigarov3.data.push_articles", mutablePushArticles)
                        .commit();
            } else {
                newIntent = new Intent(this, SingleSectionActivity.class);
                newIntent.setAction(Intent.ACTION_VIEW);
                Uri uri = Commons.CATEGORY_APP_URI.buildUpon().appendPath(categoryId).build();
                newIntent.setData(uri);
                hash = categoryId.hashCode();
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(this, hash, newIntent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, "news_channel_notifications")
                            .setSmallIcon(R.drawable.ic_notificaiton)
                            .setContentTitle(getString(R.string.app_name))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setLights(Utils.getColor(getResources(), R.color.headings), 1000, 1000)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setColor(Utils.getColor(getResources(), R.color.headings));
            if (prefsSettings.getBoolean("fr.fentefen.lefigarov3.settings.notifications.vibration", true)) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            } else {
                // A single zero-length pattern turns vibration off explicitly instead of leaving
                // the channel default.
                builder.setVibrate(new long[]{0});
            }
            final int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // Sound is added only from hour 6 up to hour 21 and only when the sound setting is on;
            // at hour 22, for example, the notification gets no sound.
            if (hours >= 6 && hours < 22 && prefsSettings.getBoolean("fr.fentefen.lefigarov3.settings.notifications.sound", true)) {
                builder.setSound(Uri.parse("android.resource://" + "fr.fentefen.lefigarov3" + "/" + R.raw.q1));
            }

            // The read-later intent is built for every notification, but it is attached further
            // down only when an article id exists.
            Intent readLaterIntent = new Intent(getApplicationContext(), ArticleDownloadService.class);
            readLaterIntent.putExtra(android.content.Intent.EXTRA_TEXT, 5);
            readLaterIntent.putExtra("article_remote_id", articleId);
            readLaterIntent.putExtra("category_id", 1765L);
            PendingIntent pendingIntentSave = PendingIntent.getService(this, hash, readLaterIntent, PendingIntent.FLAG_IMMUTABLE);

            // Create the action
            NotificationCompat.Action availableActionWithExtender =
                    new NotificationCompat.Action.Builder(R.drawable.ic_readlater,
                            getString(R.string.read_later), pendingIntentSave)
                            .build();
            // Section notifications get no read-later action, on the phone or on the wearable
            // extender.
            if (!TextUtils.isEmpty(articleId)) {
                builder.addAction(availableActionWithExtender);
                builder.extend(new NotificationCompat.WearableExtender().addAction(availableActionWithExtender));
            }

            // The share action appears only when the message carries a URL, and it wraps the share
            // intent in a chooser.
            if (!TextUtils.isEmpty(articleUrl)) {
                PendingIntent pendingIntentShare = PendingIntent.getActivity(this, hash,
                        Intent.createChooser(Utils.buildSimpleShareIntent(message, articleUrl), getString(R.string.share_the_article)),
                        PendingIntent.FLAG_IMMUTABLE);
                builder.addAction(R.drawable.ic_share, getString(R.string.share), pendingIntentShare);
            }

            if (!TextUtils.isEmpty(image)) {
                File pushFolder = getApplicationContext().getDir("push", Context.MODE_PRIVATE);
                // The private push folder is pruned through Utils.removeFiles before new image
                // files are written, so downloaded images do not pile up there.
                Utils.removeFiles(pushFolder, 7);
                int imageDimension = (int) getResources().getDimension(R.dimen.notification_big);
                String fileName = URLUtil.guessFileName(image, null, null);
                File imageFile = new File(pushFolder, fileName);

                // A square image at notification_big size becomes the large icon, decoded again
                // from the saved file only when the download returned a bitmap.
                Bitmap myBitmap = Utils.downloadAndSaveImage(Utils.buildImageUrl(getApplicationContext(), image, imageDimension, imageDimension, true, false), imageFile);
                if (myBitmap != null) {
                    Bitmap largeIcon = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    builder.setLargeIcon(largeIcon);
                }
                // On Jelly Bean or later, a second screen-wide copy with the "_big" suffix is
                // shown as a big picture, replacing the big-text style set on the builder; if that
                // download fails, the big-text style stays.
                if (Utils.hasJellyBean()) {
                    int screenWidth = Utils.getScreenWidth(getApplicationContext());
                    String fileBigName = URLUtil.guessFileName(image, null, null) + "_big";
                    File imageBigFile = new File(pushFolder, fileBigName);
                    myBitmap = Utils.downloadAndSaveImage(Utils.buildImageUrl(getApplicationContext(), image, screenWidth, 0, false, false), imageBigFile);
                    if (myBitmap != null) {
                        myBitmap = BitmapFactory.decodeFile(imageBigFile.getAbsolutePath());
                        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
                        style.setBigContentTitle(getString(R.string.app_name));
                        style.setSummaryText(message);
                        builder.setStyle(style);
                    }
                }
            } else {
                // Without an image, the big-text style is set again, now with the app name as its
                // expanded title.
                builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(getString(R.string.app_name))
                        .bigText(message));
            }

            // Posting under the same hash replaces an earlier notification for the same article or
            // category instead of adding a second one.
            mNotifyMgr.notify(hash, builder.build());
            Utils.logGCMInfo(this, "Message posted: " + articleId, message);
        } else {
            Utils.logGCMInfo(this, "Message not posted due to timestamp: " + articleId, message);
        }
    }
}
