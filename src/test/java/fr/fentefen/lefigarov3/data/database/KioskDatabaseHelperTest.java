package fr.fentefen.lefigarov3.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kiosk's issue table: an older database keeps its issues and gains the new columns. */
@RunWith(RobolectricTestRunner.class)
public class KioskDatabaseHelperTest {

    @Test
    public void upgradeKeepsIssuesAndAddsColumns() throws Exception {
        // The helper is kept once a process; a screen test run before this one may have opened it.
        Field kept = KioskDatabaseHelper.class.getDeclaredField("instance");
        kept.setAccessible(true);
        kept.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("kiosk.db"), null);
        old.execSQL("CREATE TABLE issue (_id TEXT PRIMARY KEY, title TEXT)");
        old.execSQL("INSERT INTO issue (_id, title) VALUES (?, ?)", new Object[]{"20261216", "Édition du jour"});
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = KioskDatabaseHelper.Companion.getInstance(context).getWritableDatabase();
        db.execSQL("UPDATE issue SET " + KioskDatabaseContract.IssueEntry.COLUMN_STATUS + " = ? WHERE _id = ?",
                new Object[]{2, "20261216"});
        try (Cursor cursor = db.rawQuery("SELECT title, " + KioskDatabaseContract.IssueEntry.COLUMN_STATUS
                + ", " + KioskDatabaseContract.IssueEntry.COLUMN_DOWNLOAD_PDF_TIMESTAMP + " FROM issue", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Édition du jour", cursor.getString(0));
            assertEquals(2, cursor.getInt(1));
            assertEquals(1, cursor.getCount());
        }
    }
}
