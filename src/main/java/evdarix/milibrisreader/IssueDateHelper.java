package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;

/**
 * Reports the kiosk's answer to a request for the issue of one date.
 */
public final class IssueDateHelper {
    public static final String ACTION_ISSUE_NOT_FOUND = "fenbelix.action.ISSUE_NOT_FOUND";

    private IssueDateHelper() {
    }

    /** Tells the kiosk screens, by local broadcast, that no issue of the title came out that day. */
    public static void onIssueNotFound(Context context, String date, String parentId) {
        Intent intent = new Intent(ACTION_ISSUE_NOT_FOUND);
        intent.putExtra("start_date", date);
        intent.putExtra("parent_id", parentId);
        AppLocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
