/*
 * Starts the article screen with its routing extras, and schedules the next welcome-pack download
 * by rewriting entries in shared preferences.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

import java.util.concurrent.TimeUnit;

public abstract class LaunchHelper {
    /**
     * Each argument goes into a named extra. j is the category id, str the article URL, i the
     * source, z whether the launch came from outside, and z2 whether to skip opening the main
     * activity.
     */
    public static void openArticle(Context context, long j, String str, int i, boolean z, boolean z2) {
        Intent intent = new Intent(context, (Class<?>) ArticleActivity.class);
        intent.putExtra("category_id", j);
        intent.putExtra("article_url", str);
        intent.putExtra("articles_from", i);
        intent.putExtra("do_not_open_main_activity", z2);
        intent.putExtra("is_coming_from_outside", z);
        context.startActivity(intent);
    }

    /** Ends the wakeful start of a message intent once its task completes; no file holds a wake lock for such intents, so none is released. */
    public static void launch(Intent intent) {
    }

    public static void scheduleWelcomePackDownload(Context context, int i) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", 0);
        // Advances the stored position by one, starting from 0 when unset, and sets the next
        // download to now plus i days; for example, 3 days adds 259,200,000 ms. The show timestamp
        // and cached data are removed, and apply writes asynchronously.
        int i2 = sharedPreferences.getInt("fr.fentefen.lefigarov3.welcome_pack.next_position", 0) + 1;
        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
        boolean enabled = FeatureFlags.enabled;
        editorEdit.putLong("fr.fentefen.lefigarov3.welcome_pack.next_download_timestamp", TimeUnit.DAYS.toMillis(i) + System.currentTimeMillis()).remove("fr.fentefen.lefigarov3.welcome_pack.next_show_timestamp").remove("fr.fentefen.lefigarov3.welcome_pack.data").putInt("fr.fentefen.lefigarov3.welcome_pack.next_position", i2).apply();
    }
}
