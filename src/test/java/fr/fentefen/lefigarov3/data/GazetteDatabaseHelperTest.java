package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.fentefen.lefigarov3.data.GazetteDatabaseContract.CardEntry;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An update of the app adds the gazette's new card columns and keeps the stored cards; going back to an older app starts afresh. */
@RunWith(RobolectricTestRunner.class)
public class GazetteDatabaseHelperTest {
    private static SQLiteDatabase freshHelper(Context context) throws Exception {
        Field instance = GazetteDatabaseHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        GazetteDatabaseHelper previous = (GazetteDatabaseHelper) instance.get(null);
        if (previous != null) {
            previous.close();
        }
        instance.set(null, null);
        return GazetteDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    private static void setVersion(Context context, int version) {
        SQLiteDatabase raw = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("gazette.db"), null);
        if (version == 4) {
            raw.execSQL("CREATE TABLE " + CardEntry.TABLE_NAME + " (" + CardEntry._ID + " INTEGER PRIMARY KEY, " + CardEntry.COLUMN_TITLE + " TEXT)");
            raw.execSQL("INSERT INTO " + CardEntry.TABLE_NAME + " (" + CardEntry.COLUMN_TITLE + ") VALUES (?)", new Object[]{"Une"});
        }
        raw.setVersion(version);
        raw.close();
    }

    private static int count(SQLiteDatabase db) {
        try (Cursor cursor = db.query(CardEntry.TABLE_NAME, null, null, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void upgradeKeepsCardsAndDowngradeStartsAfresh() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getDatabasePath("gazette.db").getParentFile().mkdirs();
        setVersion(context, 4);

        SQLiteDatabase db = freshHelper(context);
        assertEquals(5, db.getVersion());
        try (Cursor cursor = db.query(CardEntry.TABLE_NAME, new String[]{CardEntry.COLUMN_TITLE, CardEntry.COLUMN_CARD_ID, CardEntry.COLUMN_QCM_DATA},
                null, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("Une", cursor.getString(0));
            assertEquals(0, cursor.getInt(1));
        }

        GazetteDatabaseHelper.getInstance(context).close();
        setVersion(context, 9);
        db = freshHelper(context);
        assertEquals(5, db.getVersion());
        assertEquals(0, count(db));
    }
}
