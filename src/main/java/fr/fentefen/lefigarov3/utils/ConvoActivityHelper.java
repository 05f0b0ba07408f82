package fr.fentefen.lefigarov3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fr.fentefen.lefigarov3.ui.activities.SmsActivity;

/**
 * Opens a conversation in SmsActivity, with the extras it reads on a new intent; from a
 * context that is no activity, in a new task.
 */
public class ConvoActivityHelper {

    public static void openSmsActivity(Context context, long convoId, String title) {
        Intent intent = new Intent(context, SmsActivity.class);
        intent.putExtra("convo_id", convoId);
        intent.putExtra("push_title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
