/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications and records
 * token changes. onMessageReceived reads the payload map, asks getPushType for a numeric deep-link
 * type, then asks createPushIntent for the Intent that opens the matching screen. It keeps two
 * string sets in the "fr.fentefen.lefigarov3.data" preferences so an article, page, conversation
 * or broadcast push is shown only once. It then adds favourite, alarm or share actions and an
 * optional downloaded image before posting. onNewToken stores the new token, keeps the previous
 * one, and passes the token on to the application, the update worker and Adjust.
 */
package fr.fentefen.lefigarov3.data.fcm;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.graphics.drawable.IconCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.Util;
import com.google.firebase.messaging.FirebaseMessagingService;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.model.program.BroadcastAlarm;
import fr.fentefen.lefigarov3.data.workers.UpdateFCMWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import evdarix.milibrisreader.BigPictureCompatStyle;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.BigTextStyle;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.NotificationBuilder;
import evdarix.milibrisreader.ActionExtender;
import evdarix.milibrisreader.DateFormatFactory;
import evdarix.milibrisreader.DateFormatter;
import evdarix.milibrisreader.PushNotifier;
import evdarix.milibrisreader.StringUtils;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.NotificationAction;
import evdarix.milibrisreader.AppApplication;
import com.google.firebase.messaging.RemoteMessage;
import evdarix.milibrisreader.NotificationCompatAction;

/**
 * Both public methods take only a map and a context, so code outside the messaging callback can
 * call them to rebuild a push intent from stored payload data.
 */
public class FcmListenerService extends FirebaseMessagingService {

    /**
     * Pattern "ddMMyyyy" yields eight digits with no separators; the result is sent as the
     * "push_date" extra.
     */
    public static final DateFormatter DATE_FORMAT;
    /**
     * Pattern "HHmm" yields four digits, for example 0930 for half past nine in the morning; the
     * result is sent as the "push_hour" extra.
     */
    public static final DateFormatter TIME_FORMAT;

    static {
        // Both formatters are built once in the static block, and onMessageReceived later reaches
        // them through their printer field.
        DATE_FORMAT = DateFormatter.of("ddMMyyyy", null, null);
        TIME_FORMAT = DateFormatter.of("HHmm", null, null);
    }

    /**
     * Returns null when getPushType gives 0 or when any step inside the try throws, such as a
     * missing activity class, so callers must check for null. Each type puts its own extras on the
     * intent; types 1, 4, 5, 7 and 9 also set FLAG_ACTIVITY_NEW_TASK, which is needed to start an
     * activity from outside an activity.
     */
    public static Intent createPushIntent(ContextWrapper context, Map<String,String> newData) {

        // Each key may be absent, in which case the local is null; some of these are read only by
        // certain branches below.
        String programId = newData.get("programId");
        String convoId = newData.get("convoId");
        int type = getPushType(newData);
        String message = newData.get("message");
        String category = newData.get("categoryId");
        String articleId = newData.get("post_id");
        String url = newData.get("url");
        String uri = newData.get("uri");
        String source = newData.get("source");
        String typeRanking = newData.get("type_ranking");
        String title = newData.get("title");
        String match = newData.get("matchId");
        String competition = newData.get("mainCompetition");
        String competitionId = newData.get("competitionId");
        String hasComments = newData.get("hasComments");
        String podcastEpisodeSlug = newData.get("podcast_episode_slug");

        // A missing, empty or non-numeric convoId leaves the value at 0, which is the value
        // getPushType treats as no conversation.
        long convoIdLong = 0;
        try {
            if(!TextUtils.isEmpty(convoId)) {
                convoIdLong = Long.parseLong(convoId);
            }
        } catch (Exception e) { }

        // Type 0 means no deep link, either because nothing matched or because the type's flag is
        // off, so no intent is built.
        Intent intent = null;
        if(type != 0) {
            try {
                // The activity class is looked up by name from the
                // "fr.fentefen.lefigarov3.ui.activities." package plus the entry at index type in
                // AppConstants.activityNames, so that array needs an entry for every type from 1
                // to 11.
                intent = new Intent(context, Class.forName("fr.fentefen.lefigarov3.ui.activities." + AppConstants.activityNames[type]));
                intent.putExtra("is_coming_from_outside", true);
                // The branches test type in the order 1, 8, 2, 4, 7, 5, 9, 6, 10, 11, 3; because
                // they are exclusive, the order does not change the result.
                if (type == 1) {
                    // article
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("article_url", url);
                    intent.putExtra("article_post_id", articleId);
                    intent.putExtra("articles_from", 3);
                } else if (type == 8) {
                    // program
                    intent.setAction(Intent.ACTION_VIEW);
                    // The program id is appended as the last path segment of the base program URI,
                    // so the opened screen reads the id from the intent data rather than from an
                    // extra.
                    intent.setData(AppConstants.programUri.buildUpon().appendPath(programId).build());
                    intent.putExtra("programs_from", 3);
                } else if (type == 2) {
                    // category
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(AppConstants.categoryUri.buildUpon().appendPath(category).build());
                } else if (type == 4) {
                    // page
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gazette_url", url);
                    intent.putExtra("is_from_hp", false);
                } else if (type == 7) {
                    // convo
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("convo_id", convoIdLong);
                } else if (type == 5) {
                    // webview
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", url);
                } else if (type == 9) {
                    // uri
                    intent.setData(Uri.parse(uri));
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", url);
                } else if (type == 6) {
                    // match
                    intent.putExtra("match_id", match);
                    intent.putExtra("competition", competition);
                    intent.putExtra("competition_id", competitionId);

                    try {
                        intent.putExtra("has_comments", Boolean.parseBoolean(hasComments));
                    } catch (Exception ex) {
                        // the extra is true by default
                        intent.putExtra("has_comments", true);
                    }
                } else if (type == 10) {
                    // kiosk
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(context.getString(R.string.kiosk_deeplink)));
                } else if (type == 11) {
                    // podcast episode
                    intent.setAction(Intent.ACTION_VIEW);
                    // Builds a relative URI of the form "/" + podcastEpisodeKey + "?slug=" + slug;
                    // a null slug is concatenated as the text "null", but getPushType returns 11
                    // only when the slug is non-empty.
                    intent.setData(Uri.parse("/" + AppConstants.podcastEpisodeKey + "?slug=" + podcastEpisodeSlug));
                } else if (type == 3) {
                    // page v1
                    intent.putExtra("category_id", 74097L);
                    intent.putExtra("label", title);
                    intent.putExtra("url", url);
                    intent.putExtra("type_ranking", typeRanking);
                }
                // These extras go on every intent whatever its type, and the "url" set here
                // overwrites any "url" set by the branch above with the same value.
                intent.putExtra("is_from_push", true);
                intent.putExtra("push_title", message);
                intent.putExtra("url", url);
            } catch (Exception e) {
                // do nothing
            }
        }
        // The result is null for type 0 or after any exception.
        return intent;
    }

    /**
     * Maps a payload to one of the deep-link types 0 to 11 by trying fixed key checks in priority
     * order and taking the first match. A non-empty categoryId always wins, so a payload with
     * categoryId plus an article url and format "article" gives 2, not 1. The result is then set
     * to 0 when that type is turned off in AppConstants.deeplinkFlags.
     */
    public static int getPushType(Map<String, String> data) {
        String url = data.get("url");
        String convoId = data.get("convoId");
        String uri = data.get("uri");
        String categoryId = data.get("categoryId");
        String programId = data.get("programId");
        String timestamp = data.get("timestamp");
        String source = data.get("source");
        String typeRanking = data.get("type_ranking");
        String format = data.get("format");
        String pushFormat = data.get("push_format");
        String title = data.get("title");
        String match = data.get("matchId");
        String competition = data.get("mainCompetition");
        String podcastEpisodeSlug = data.get("podcast_episode_slug");

        long convoIdLong = 0;
        try {
            if(!TextUtils.isEmpty(convoId)) {
                convoIdLong = Long.parseLong(convoId);
            }
        } catch (Exception e) { }

        // detect type of deeplink
        int type;
        // Every later test sits in the else branch, so category pushes never reach the format
        // checks.
        if(!TextUtils.isEmpty(categoryId)) {
            type = 2;
        } else {
            // When url, type_ranking, title and timestamp are all present, the result is 3 only
            // for format "page_v1"; any other format gives 0 and the remaining tests are skipped.
            // For example, such a payload with format "article" yields 0 rather than 1.
            if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(typeRanking) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(timestamp)) {
                if(!TextUtils.isEmpty(format) && format.equals("page_v1")) {
                    type = 3;
                } else {
                    type = 0;
                }
            } else if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(format) && format.equals("page_v2")) {
                // Among the format checks only "page_v2" and "article"/"figarolive" also need a
                // non-empty url; "webview" is picked on the format alone.
                type = 4;
            } else if(convoIdLong > 0 && !TextUtils.isEmpty(format) && format.equals("convo")) {
                type = 7;
            } else if(!TextUtils.isEmpty(format) && format.equals("webview")) {
                type = 5;
            } else if(!TextUtils.isEmpty(format) && format.equals("uri") && !TextUtils.isEmpty(uri)) {
                type = 9;
            } else if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(format) && (format.equals("article") || format.equals("figarolive"))) {
                type = 1;
            } else if(!TextUtils.isEmpty(match) && !TextUtils.isEmpty(competition)) {
                type = 6;
            } else if(!TextUtils.isEmpty(programId)) {
                type = 8;
            } else if(!TextUtils.isEmpty(pushFormat) && pushFormat.equals("kiosk")) {
                type = 10;
            } else if(!TextUtils.isEmpty(pushFormat) && pushFormat.equals("podcast_episode") && !TextUtils.isEmpty(podcastEpisodeSlug)) {
                type = 11;
            } else {
                type = 0;
            }
        }

        // see if deeplink type is activated or not
        if(!AppConstants.deeplinkFlags[type]) {
            // deeplinkFlags is indexed by the type found above, which can be as high as 11, so the
            // array needs at least twelve entries; a false entry turns that kind of push off
            // completely.
            type = 0;
        }
        return type;
    }


    /**
     * Runs the whole pipeline only when AppHelper reports notifications as enabled: filter by type
     * and deduplication key, check the message, the settings switch and the eight-hour window,
     * build the intent and PendingIntent, pick a channel and request code, add actions and an
     * image, then post. The Adjust uninstall check at the end runs for every message, even when
     * nothing is shown.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        if(AppHelper.areNotificationsEnabled(getApplicationContext())) {

            // getData gives the key-value payload of the data message; every field below is read
            // from it as a string and may be null.
            Map<String, String> data = remoteMessage.getData();
            String from = remoteMessage.getFrom();

            String convoId = data.get("convoId");
            String message = data.get("message");
            String title = data.get("title");
            String categoryId = data.get("categoryId");
            String timestamp = data.get("timestamp");
            String url = data.get("url");
            String articleId = data.get("post_id");
            String image = data.get("image");
            String match = data.get("matchId");
            String competition = data.get("mainCompetition");
            String pushSource = data.get("push_source");
            String pushFormat = data.get("push_format");
            String pushId = data.get("push_id");
            String programId = data.get("programId");

            String broadcastId = data.get("broadcastId");
            String startTime = data.get("startTime");
            String endTime = data.get("endTime");

            // m starts as the default title used when the payload has none, and is later given a
            // channel name string that is passed to NotificationBuilder.
            String m = getString(R.string.push_app_title);
            // The stored sets are copied into new HashSets because a set returned by
            // SharedPreferences.getStringSet must not be changed in place; the copies are changed
            // and written back with putStringSet.
            Set<String> pushArticles = new HashSet<String>(getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).getStringSet("fr.fentefen.lefigarov3.data.push_articles", new HashSet<String>()));
            Set<String> pushBroadcasts = new HashSet<String>(getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).getStringSet("fr.fentefen.lefigarov3.data.push_broadcasts", new HashSet<String>()));
            if(TextUtils.isEmpty(title)) {
                title = m;
            }
            // An empty string in place of null keeps the keys below free of the text "null" and
            // lets timestamp.hashCode() run; for example, url "u" with no timestamp gives the key
            // "u_".
            if(timestamp == null) {
                timestamp = "";
            }

            // detect type of deeplink
            int type = getPushType(data);

            // For program pushes, true only when the programs setting is on (default true) and the
            // broadcast is new: no broadcastId at all, or an id not yet in the push_broadcasts
            // set.
            boolean programNotificationsEnabled = false;
            if(!TextUtils.isEmpty(programId)) {
                programNotificationsEnabled = (getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.programs", true)
                        && (TextUtils.isEmpty(broadcastId) || !pushBroadcasts.contains(broadcastId)));
            }

            AppHelper.checkPermissionStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Types 1, 4 and 5 are deduplicated by url + "_" + timestamp, type 3 by timestamp
            // alone, type 7 by "convo_" + convoId and type 8 by broadcast id; types 2, 6, 9, 10
            // and 11 always pass, and type 0 never does.
            if((type == 1 && !pushArticles.contains(url + "_" + timestamp))
                || (type == 8 && programNotificationsEnabled)
                || (type == 3 && !pushArticles.contains(timestamp))
                || (type == 4 && !pushArticles.contains(url + "_" + timestamp))
                || (type == 7 && !pushArticles.contains("convo_" + convoId))
                || type == 2
                || type == 6
                || (type == 5 && !pushArticles.contains(url + "_" + timestamp))
                || type == 9
                || type == 10
                || type == 11) {
                // A push with an empty message is dropped even when its type passes the filter.
                if (!TextUtils.isEmpty(message)) {
                    long timeInMillis = System.currentTimeMillis();
                    // The general notifications setting defaults to true; when it is false nothing
                    // is posted.
                    if (!getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications", true)) {
                        AppHelper.checkPermissionStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {

                        // The payload timestamp is in seconds and is turned into milliseconds; a
                        // missing or non-numeric value leaves the current time, which always
                        // passes the age check.
                        if (!TextUtils.isEmpty(timestamp)) {
                            try {
                                timeInMillis = Long.parseLong(timestamp) * 1000;
                            } catch (Exception e) {
                                // keep default time value
                            }
                        }

                        // startTime and endTime are also in seconds; when absent or invalid they
                        // stay 0, which later stops the alarm action, since the current time is
                        // never below 0.
                        long startTimeLong = 0;
                        if (!TextUtils.isEmpty(startTime)) {
                            try {
                                startTimeLong = Long.parseLong(startTime) * 1000;
                            } catch (Exception e) {
                                // do nothing
                            }
                        }
                        long endTimeLong = 0;
                        if (!TextUtils.isEmpty(endTime)) {
                            try {
                                endTimeLong = Long.parseLong(endTime) * 1000;
                            } catch (Exception e) {
                                // do nothing
                            }
                        }

                        // Age is counted in whole minutes and must be under 480; for example, a
                        // timestamp 9 hours old gives 540 minutes and the push is dropped, while a
                        // timestamp in the future gives a negative age and is shown.
                        if (((System.currentTimeMillis() - timeInMillis) / (60 * 1000)) < (8 * 60)) {
                            // notification is displayed only if it has periode between now and 8 hours before in the parameter {timestamp}

                            PushNotifier pushNotifier = new PushNotifier(this);
                            // A null intent, for example when the activity class is not found,
                            // drops the push with no notification.
                            Intent intent = createPushIntent(this, data);
                            if (intent != null) {
                                // Channel name for most types; programs and matches replace it
                                // below before the builder is created.
                                m = "news_channel_notifications";

                                // The channel name extra is "Interne" when the sender is empty or
                                // equal to the placeholder sender text; otherwise it is the
                                // sender.
                                if(TextUtils.isEmpty(from) || from.equals("YOUR_FCM_SENDER_ID")) {
                                    intent.putExtra("push_channel_name", "Interne");
                                } else {
                                    // "/topics/" is eight characters long, so substring(8) leaves
                                    // just the topic name; "/topics/sport" becomes "sport".
                                    if (from.startsWith("/topics/")) {
                                        from = from.substring(8);
                                    }
                                    intent.putExtra("push_channel_name", from);
                                }
                                // The combined id is only added when all three parts are present,
                                // for example "42_editor_alert"; the three parts are still added
                                // one by one below, even when null.
                                if (!TextUtils.isEmpty(pushFormat) && !TextUtils.isEmpty(pushSource) && !TextUtils.isEmpty(pushId)) {
                                    intent.putExtra("push_info", pushId + "_" + pushSource + "_" + pushFormat);
                                }

                                intent.putExtra("push_source", pushSource);
                                intent.putExtra("push_id", pushId);
                                intent.putExtra("push_format", pushFormat);

                                // Parses the timestamp again and keeps the value only when
                                // positive, so a zero or invalid value adds neither push_hour nor
                                // push_date.
                                if (!TextUtils.isEmpty(timestamp)) {
                                    long unixSeconds = 0;
                                    try {
                                        unixSeconds = Long.parseLong(timestamp) * 1000;
                                    } catch (Exception e) {
                                        // keep 0 as long value
                                    }
                                    if (unixSeconds > 0) {
                                        Date date = new Date(unixSeconds);
                                        String hour = TIME_FORMAT.printer.format(date);
                                        intent.putExtra("push_hour", hour);

                                        date = new Date(unixSeconds);
                                        String dateString = DATE_FORMAT.printer.format(date);
                                        intent.putExtra("push_date", dateString);
                                    }
                                }

                                // the broadcast alarm keeps the message without the start time prefix
                                String originalMessage = message;
                                // requestCode is used as the PendingIntent request code for the
                                // content, favourite, alarm and share actions and as the id passed
                                // to notify; pushes that map to the same code share those
                                // PendingIntents.
                                int requestCode = 0;
                                if (type == 1) {
                                    // url is non-empty here because getPushType needs it for type
                                    // 1; when post_id is present the code is the hash of url + "_"
                                    // + post_id, so two pushes with the same url but different
                                    // posts get separate codes.
                                    requestCode = url.hashCode();
                                    if (!TextUtils.isEmpty(articleId)) {
                                        requestCode = (url + "_" + articleId).hashCode();
                                    }

                                    // The key is written back right away, so a second delivery of
                                    // the same url and timestamp is filtered out even when the
                                    // later steps fail.
                                    pushArticles.add(url + "_" + timestamp);
                                    getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit().putStringSet("fr.fentefen.lefigarov3.data.push_articles", pushArticles).apply();
                                } else if (type == 2) {
                                    requestCode = categoryId.hashCode();
                                } else if (type == 8) {
                                    // programId is non-empty for type 8, so hashCode is safe;
                                    // program pushes use their own channel.
                                    requestCode = programId.hashCode();
                                    m = "broadcast_channel_notifications";

                                    if(!TextUtils.isEmpty(broadcastId)) {
                                        pushBroadcasts.add(broadcastId);
                                        getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit().putStringSet("fr.fentefen.lefigarov3.data.push_broadcasts", pushBroadcasts).apply();

                                        // Only a broadcast that has not started yet gets the time
                                        // prefix; a past or missing start time leaves the message
                                        // as it is.
                                        if(startTimeLong > System.currentTimeMillis()) {
                                            // broadcast starts in the future, prefix the message with its start time
                                            String timeMessage = "";
                                            // Same-day starts show only a short time, later days
                                            // use a day-and-time format, and the result is placed
                                            // before the message with one space in between.
                                            if(AppHelper.isSameDay(startTimeLong)) {
                                                Date date = new Date(startTimeLong);
                                                timeMessage = AppConstants.timeFormatShort.printer.format(date);
                                            } else {
                                                Date date = new Date(startTimeLong);
                                                timeMessage = AppConstants.dayTimeFormat.printer.format(date);
                                            }
                                            message = StringUtils.concat(new StringBuilder(timeMessage), " ", message);
                                        }
                                    }

                                } else if (type == 4) {
                                    // Pages and web views use the url hash with no post id, so two
                                    // pushes with the same url share one request code and one
                                    // notification id.
                                    requestCode = url.hashCode();
                                    pushArticles.add(url + "_" + timestamp);
                                    getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit().putStringSet("fr.fentefen.lefigarov3.data.push_articles", pushArticles).apply();
                                } else if (type == 7) {
                                    // convoId parsed as a positive number for type 7, so it is
                                    // non-null; the stored key is the same "convo_" form tested in
                                    // the filter above.
                                    requestCode = convoId.hashCode();
                                    pushArticles.add("convo_" + convoId);
                                    getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit().putStringSet("fr.fentefen.lefigarov3.data.push_articles", pushArticles).apply();
                                } else if (type == 5) {
                                    requestCode = url.hashCode();
                                    pushArticles.add(url + "_" + timestamp);
                                    getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit().putStringSet("fr.fentefen.lefigarov3.data.push_articles", pushArticles).apply();
                                } else if (type == 6) {
                                    // Match pushes are not recorded in push_articles, so a
                                    // repeated match push is shown again.
                                    requestCode = (competition + "_" + match).hashCode();

                                    // sports specific channel for match pushes
                                    m = "match_channel_notifications";
                                } else {
                                    // Types 3, 9, 10 and 11 land here; their request code and
                                    // stored key are the timestamp, which is "" when absent,
                                    // giving code 0.
                                    requestCode = timestamp.hashCode();
                                    pushArticles.add(timestamp);
                                    getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit().putStringSet("fr.fentefen.lefigarov3.data.push_articles", pushArticles).apply();
                                }

                                // Maps a negative hash to a non-negative code: for example, -5
                                // becomes 2147483647 - 5 = 2147483642.
                                if (requestCode < 0) {
                                    requestCode = Integer.MAX_VALUE + requestCode;
                                }
                                // FLAG_IMMUTABLE is required for PendingIntents on recent Android
                                // versions; FLAG_UPDATE_CURRENT makes an existing PendingIntent
                                // with the same request code and matching intent take this
                                // intent's extras.
                                PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                                // Title and message go through limitLength before use; the
                                // BigTextStyle set here is replaced later by either the image
                                // style or a new text style.
                                NotificationBuilder notificationBuilder = new NotificationBuilder(this, m);
                                notificationBuilder.notification.icon = R.drawable.notification_icon;
                                notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
                                BigTextStyle textStyle = new BigTextStyle();
                                textStyle.bigText = NotificationBuilder.limitLength(message);
                                notificationBuilder.setStyle(textStyle);
                                notificationBuilder.contentText = NotificationBuilder.limitLength(message);
                                // Auto-cancel removes the notification once the user taps it.
                                notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                                notificationBuilder.contentIntent = contentIntent;
                                notificationBuilder.priority = Notification.PRIORITY_HIGH;
                                notificationBuilder.color = getResources().getColor(R.color.notification_color, null);

                                // add action in android system to add an article or a program to favourite
                                PendingIntent action = null;
                                // Any exception, including a non-numeric programId or a receiver
                                // class that cannot be found, leaves action null, so the
                                // notification is posted without a favourite button.
                                try {
                                    if (type == 1) {
                                        Context applicationContext = getApplicationContext();
                                        Intent favoriteIntent = new Intent(applicationContext, ArticleDatabaseService.class);
                                        favoriteIntent.putExtra(Intent.EXTRA_TEXT, 30);
                                        favoriteIntent.putExtra("url", url);
                                        // For articles the favourite button starts
                                        // ArticleDatabaseService with code 30 in EXTRA_TEXT and
                                        // the article url.
                                        action = PendingIntent.getService(this, requestCode, favoriteIntent, PendingIntent.FLAG_IMMUTABLE);
                                    } else if(type == 8) {
                                        Context applicationContext = getApplicationContext();
                                        Class receiverClass = Class.forName("fr.fentefen.lefigarov3.data.BroadcastBackgroundUpdateReceiver");
                                        Intent favoriteIntent = new Intent(applicationContext, receiverClass);
                                        favoriteIntent.putExtra(Intent.EXTRA_TEXT, 4);
                                        // For programs the favourite button sends a broadcast to a
                                        // receiver found by class name, with code 4, the numeric
                                        // program id and a favourite flag set to true.
                                        favoriteIntent.putExtra("program_id", Long.parseLong(programId));
                                        favoriteIntent.putExtra("is_favourite", true);
                                        action = PendingIntent.getBroadcast(this, requestCode, favoriteIntent, PendingIntent.FLAG_IMMUTABLE);
                                    } else {
                                        action = null;
                                    }
                                } catch (Exception e) { }

                                ArrayList<NotificationCompatAction> actions = notificationBuilder.actions;
                                // The favourite action is added both to the builder's own actions
                                // list and through an ActionExtender.
                                if(action != null) {
                                    String addToFavString = getString(R.string.favorites);
                                    IconCompat iconAction = IconCompat.createWithResource(null, "", R.drawable.favourites);
                                    Bundle actionExtras = new Bundle();
                                    CharSequence actionTitle = NotificationBuilder.limitLength(addToFavString);
                                    ArrayList<NotificationAction> remoteInputs = new ArrayList<>();
                                    ArrayList<NotificationAction> dataOnlyRemoteInputs = new ArrayList<>();
                                    if (!remoteInputs.isEmpty()) {
                                        NotificationAction[] textInputs = remoteInputs.toArray(new NotificationAction[remoteInputs.size()]);
                                    }
                                    // dataOnlyRemoteInputs is created empty just above, so
                                    // dataOnlyInputs is null here.
                                    NotificationAction[] dataOnlyInputs = dataOnlyRemoteInputs.isEmpty() ? null : dataOnlyRemoteInputs.toArray(new NotificationAction[dataOnlyRemoteInputs.size()]);
                                    NotificationCompatAction favoriteAction = new NotificationCompatAction(iconAction, actionTitle, action, actionExtras, dataOnlyInputs, true, true);
                                    actions.add(favoriteAction);
                                    ActionExtender extender = new ActionExtender(0);
                                    extender.actions.add(favoriteAction);
                                    extender.extend(notificationBuilder);
                                }

                                // The alarm button is only added for a program whose broadcast has
                                // an id and both starts and ends after now; with the default 0
                                // start or end time this test fails. When it fails and the push
                                // has a url, a share button is added instead.
                                if (type == 8 && System.currentTimeMillis() < startTimeLong && System.currentTimeMillis() < endTimeLong && !TextUtils.isEmpty(broadcastId)) {
                                    try {
                                        Intent alarmIntent = new Intent(this, Class.forName("fr.fentefen.lefigarov3.data.BroadcastOtherService"));
                                        alarmIntent.putExtra(Intent.EXTRA_TEXT, 4);
                                        alarmIntent.putExtra("broadcast_id", Long.parseLong(broadcastId));
                                        // The alarm payload is the serialised BroadcastAlarm built
                                        // from the message before any time prefix, the image, the
                                        // start and end times in milliseconds and the program id;
                                        // a non-numeric broadcastId or programId throws and is
                                        // caught, and then no alarm button is added.
                                        alarmIntent.putExtra("data", ConfigHolder.config.toJson(new BroadcastAlarm(originalMessage, image, startTimeLong, endTimeLong, Long.parseLong(programId))));
                                        PendingIntent addAlarmIntent = PendingIntent.getService(this, requestCode, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                                        String alarmString = getString(R.string.alarm);
                                        IconCompat iconAction = IconCompat.createWithResource(null, "", R.drawable.alarm_grey_light);
                                        Bundle actionExtras = new Bundle();
                                        CharSequence actionTitle = NotificationBuilder.limitLength(alarmString);
                                        ArrayList<NotificationAction> remoteInputs = new ArrayList<>();
                                        ArrayList<NotificationAction> dataOnlyRemoteInputs = new ArrayList<>();
                                        if (!remoteInputs.isEmpty()) {
                                            NotificationAction[] textInputs = remoteInputs.toArray(new NotificationAction[remoteInputs.size()]);
                                        }
                                        NotificationAction[] dataOnlyInputs = dataOnlyRemoteInputs.isEmpty() ? null : dataOnlyRemoteInputs.toArray(new NotificationAction[dataOnlyRemoteInputs.size()]);
                                        NotificationCompatAction alarmAction = new NotificationCompatAction(iconAction, actionTitle, addAlarmIntent, actionExtras, dataOnlyInputs, true, true);
                                        actions.add(alarmAction);
                                        ActionExtender extender = new ActionExtender(0);
                                        extender.actions.add(alarmAction);
                                        extender.extend(notificationBuilder);
                                    } catch (Exception e) { }
                                } else if (!TextUtils.isEmpty(url)) {
                                    // Share button
                                    String shareString = getString(R.string.share);
                                    // The share action opens a system chooser built from the
                                    // message and url, using the same request code as the content
                                    // intent.
                                    PendingIntent shareIntent = PendingIntent.getActivity(this, requestCode, Intent.createChooser(AppHelper.createShareIntent(message, url), getString(R.string.share_push_text)), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                                    actions.add(new NotificationCompatAction(R.drawable.sharenotification, shareString, shareIntent));
                                }

                                // With an image url, a square large icon and, unless images are
                                // turned off in settings, a big picture are downloaded into the
                                // app's private "push" folder; without one, a plain big-text style
                                // is used.
                                if (!TextUtils.isEmpty(image)) {
                                    // getDir creates the folder when needed; before each download,
                                    // files last changed more than 604800000 ms ago (7 × 24 × 3600
                                    // × 1000) are deleted, so the folder does not keep growing.
                                    File folder = getApplicationContext().getDir("push", MODE_PRIVATE);
                                    if (folder != null && folder.isDirectory() && folder.listFiles() != null) {
                                        for (File item : folder.listFiles()) {
                                            if (item.lastModified() < System.currentTimeMillis() - 604800000L) {
                                                // delete files older than one week
                                                item.delete();
                                            }
                                        }
                                    }

                                    // The large icon is requested at push_icon_size in both width
                                    // and height and set only when the download helper returns
                                    // non-null.
                                    int imageSize = (int) getResources().getDimension(R.dimen.push_icon_size);

                                    // The file name is guessed from the image url, so pushes that
                                    // share an image url reuse the same cached file.
                                    String name = URLUtil.guessFileName(image, null, null);
                                    File file = new File(folder, name);

                                    if (AppHelper.downloadImageIfValid(file, AppHelper.buildResizedImageUrl(image, imageSize, imageSize, true, false)) != null) {
                                        notificationBuilder.setLargeIcon(
                                                BitmapFactory.decodeFile(file.getAbsolutePath()));
                                    }

                                    if (!getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.image_disabled", false)) {
                                        // The big picture is 70% of the nearest screen breakpoint
                                        // wide with a 1.78 aspect ratio; for example, a 1080
                                        // breakpoint gives width 756 and height (int)(756 / 1.78)
                                        // = 424.
                                        int width = (int) (AppHelper.getNearestBreakpoint(AppHelper.getScreenWidth(getApplicationContext())) * 0.7f);
                                        name += "_big";
                                        file = new File(folder, name);

                                        if (AppHelper.downloadImageIfValid(file, AppHelper.buildResizedImageUrl(image, width, (int) (width / 1.78f), true, true)) != null) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            BigPictureCompatStyle style = new BigPictureCompatStyle();
                                            IconCompat picture;
                                            // decodeFile can return null for an unreadable file,
                                            // and then the style gets no picture.
                                            if (bitmap == null) {
                                                picture = null;
                                            } else {
                                                // type 1 wraps a bitmap
                                                picture = IconCompat.createWithBitmap(bitmap);
                                            }
                                            style.bigPicture = picture;
                                            style.bigContentTitle = NotificationBuilder.limitLength(title);
                                            style.summaryText = NotificationBuilder.limitLength(message);
                                            style.summaryTextSet = true;
                                            // Setting the picture style replaces the BigTextStyle
                                            // set earlier, so the expanded view shows the image
                                            // with the message as summary text.
                                            notificationBuilder.setStyle(style);
                                        }
                                    }
                                } else {
                                    // Same title and message as the earlier text style, with the
                                    // big content title now set as well.
                                    BigTextStyle style = new BigTextStyle();
                                    style.bigContentTitle = NotificationBuilder.limitLength(title);
                                    style.bigText = NotificationBuilder.limitLength(message);
                                    notificationBuilder.setStyle(style);
                                }

                                // Builds the notification and issues it.
                                pushNotifier.notify(requestCode, notificationBuilder.build());
                                AppHelper.checkPermissionStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        } else {
                            // avoid push time more than 8 hours ago
                            AppHelper.checkPermissionStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                } else {
                    AppHelper.checkPermissionStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else {
                AppHelper.checkPermissionStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        // Runs for every message, whatever the notification settings; any exception from the
        // Adjust check is only logged.
        try {
            Util.isAdjustUninstallDetectionPayload(remoteMessage.getData());
        } catch (Exception e) {
            AppHelper.logError(e);
        }
    }

    /**
     * Called when Firebase issues a token. It saves the old token under
     * previous_notification_token when a different one was stored, saves the new token, resets the
     * stored version, asks the application to set up FCM, schedules the update worker if it has
     * never run, and hands the token to Adjust.
     */
    @Override
    public final void onNewToken(String newToken) {
        SharedPreferences prefs = getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        String oldToken = prefs.getString("fr.fentefen.lefigarov3.data.token", "");
        // An empty stored token means nothing to keep, and an unchanged token is not recorded as
        // previous.
        if(!TextUtils.isEmpty(oldToken) && !oldToken.equals(newToken)) {
            prefs.edit().putString("fr.fentefen.lefigarov3.data.previous_notification_token", oldToken).apply();
        }
        // Token and version are written in one edit; the version is reset to Integer.MIN_VALUE
        // whenever a token arrives.
        prefs.edit().putString("fr.fentefen.lefigarov3.data.token", newToken).putInt("fr.fentefen.lefigarov3.data.version", Integer.MIN_VALUE).apply();

        // initFcm is only called when the application is an AppApplication, and the object is then
        // cast to LeFenbelixApplication.
        if ((getApplication() instanceof AppApplication)) {
            ((LeFenbelixApplication) getApplication()).initFcm();
        }
        // The first token update waits for a token: it is sent once one arrives.
        if (!prefs.getBoolean("fr.fentefen.lefigarov3.data.update_fcm_was_executed", false)) {
            // The worker is scheduled only while the update_fcm_was_executed flag is still false
            // or unset.
            UpdateFCMWorker.scheduleWork();
        }
        try {
            // Adjust also receives the token; any failure there is logged and does not affect the
            // token already saved.
            Adjust.setPushToken(newToken, this);
        } catch (Exception e) {
            AppHelper.logError(e);
        }
    }
}
