package evdarix.milibrisreader;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** Ids of the kiosk issues stored on the device, for the rights request. */
public final class IssueIdsProvider {
    private IssueIdsProvider() {
    }

    /**
     * The ids of the stored issues whose status is {@code status}: 1 gives the issues readable
     * now, whose rights may have been withdrawn; 0 the ones not readable, whose rights may have
     * been granted.
     */
    public static List<String> getIssueIds(Context context, int status) {
        List<String> ids = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(KioskContract.CONTENT_URI, new String[]{"_id"}, "status = ?",
                new String[]{String.valueOf(status)}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return ids;
    }
}
