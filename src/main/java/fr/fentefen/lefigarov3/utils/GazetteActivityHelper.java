package fr.fentefen.lefigarov3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fr.fentefen.lefigarov3.ui.activities.GazetteActivity;

/**
 * Opens a web story in GazetteActivity, with the extras it reads on a new intent; from a
 * context that is no activity, in a new task.
 */
public class GazetteActivityHelper {

    /** fromHomePage is true when the story is opened from the home feed rather than a push. */
    public static void openGazetteActivity(Context context, String gazetteUrl, String title, boolean fromHomePage) {
        Intent intent = new Intent(context, GazetteActivity.class);
        intent.putExtra("gazette_url", gazetteUrl);
        intent.putExtra("push_title", title);
        intent.putExtra("is_from_hp", fromHomePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
