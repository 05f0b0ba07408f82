/*
 * Shows the notification for a recipe timer. It acts on an int EXTRA_TEXT of 1 with a non-empty
 * "article_id" extra. It reads the single timer saved as JSON in the settings preferences. Only if
 * that timer's id equals the article id and it has a url, it posts a notification whose tap opens
 * the url in MainDeeplinkActivity. Any failure while parsing or building is ignored.
 */
package fr.fentefen.lefigarov3.data;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.ui.activities.MainDeeplinkActivity;

import evdarix.milibrisreader.BigTextStyle;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.NotificationBuilder;
import evdarix.milibrisreader.NotificationManagerWrapper;

public final class RecipeBackgroundUpdateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Integer integer = null;
        String stringExtra;
        if (intent != null) {
            integer = Integer.valueOf(intent.getIntExtra(Intent.EXTRA_TEXT, -1));
        }
        // A null intent or a missing extra gives null or -1 here, so nothing happens.
        if (integer != null && integer == 1) {
            if (intent != null) {
                stringExtra = intent.getStringExtra("article_id");
            } else {
                stringExtra = null;
            }
            if (!(context == null || stringExtra == null || stringExtra.length() <= 0)) {
                SharedPreferences prefs = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                String jsonRecipeTimerObject = prefs.getString("fr.fentefen.lefigarov3.settings.recipe_timer", null);
                if (!(jsonRecipeTimerObject == null || jsonRecipeTimerObject.length() <= 0)) {
                    try {
                        RecipeTimer recipeTimer  = ConfigHolder.DEFAULT_CONFIG.fromJson(RecipeTimer.class, jsonRecipeTimerObject);
                        // The preference holds one timer, so a broadcast for any other article id
                        // is dropped.
                        if (recipeTimer != null && Equality.areEqual(recipeTimer.getId(), stringExtra) && recipeTimer.getUrl().length() > 0) {
                            NotificationManagerWrapper notificationManagerCompat = new NotificationManagerWrapper(context);

                            Intent intentNew = new Intent(context, MainDeeplinkActivity.class);
                            intentNew.setAction(Intent.ACTION_VIEW);
                            intentNew.setData(Uri.parse(recipeTimer.getUrl()));
                            int flagsFirst = PendingIntent.FLAG_IMMUTABLE;
                            // The url hash serves as the request code here and as the notification
                            // id below. Timers for different urls get separate pending intents and
                            // notifications, while a repeat for the same url replaces the earlier
                            // one.
                            PendingIntent intent1 = PendingIntent.getActivity(context, recipeTimer.getUrl().hashCode(), intentNew, flagsFirst);

                            // For example, title "Pot-au-feu" with step "Cuisson" gives
                            // "Pot-au-feu - Cuisson"; with no step, the title is used alone.
                            String timerText = recipeTimer.getTitle();
                            if (recipeTimer.getStep() != null && recipeTimer.getStep().length() > 0) {
                                timerText = timerText + " - " + recipeTimer.getStep();
                            }

                            NotificationBuilder notificationBuilder = new NotificationBuilder(context, "news_channel_notifications");
                            notificationBuilder.notification.icon = R.drawable.notification_icon;
                            // The title is the app name; the timer text is used both as the
                            // collapsed text and as the expanded big text.
                            notificationBuilder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.app_name));
                            BigTextStyle bigTextStyle = new BigTextStyle();
                            bigTextStyle.bigText = NotificationBuilder.limitLength(timerText);
                            notificationBuilder.setStyle(bigTextStyle);
                            notificationBuilder.contentText = NotificationBuilder.limitLength(timerText);
                            int flag = 1;
                            notificationBuilder.setFlag(16, true);
                            notificationBuilder.contentIntent = intent1;
                            notificationBuilder.priority = flag;
                            notificationBuilder.color = context.getResources().getColor(R.color.main_color, null);

                            int notificationId = recipeTimer.getUrl().hashCode();
                            notificationManagerCompat.show(notificationId, notificationBuilder.build());
                        }
                    } catch (Exception ignored) { }
                }
            }
        }
    }
}
