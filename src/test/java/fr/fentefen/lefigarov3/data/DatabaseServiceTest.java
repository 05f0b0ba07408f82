package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.utils.AdsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The article database's cleanup service, started through its own starters. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseServiceTest {
    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        TestHost.start();
        ArticleAbstractDatabaseHelper.sInstance = null;
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(GazetteDatabaseProvider.class, GazetteDatabaseContract.CONTENT_AUTHORITY);
        db = ArticleDatabaseHelper.getInstance(app).getWritableDatabase();
    }

    private void runStarted() {
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(DatabaseService.class.getName())) started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DatabaseService.class, started).create().get().onHandleIntent(started);
    }

    private void insert(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        db.insert(table, null, values);
    }

    private List<String> column(String table, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor c = db.query(table, new String[]{column}, null, null, null, null, "_id")) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }

    @Test
    public void contentOlderThanAWeekIsRemovedButKeptArticlesStay() {
        long old = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8);
        long fresh = System.currentTimeMillis();
        insert("article", "remote_id", "old", "category_id", 5, "update_timestamp", old);
        insert("article", "remote_id", "kept", "category_id", 1765, "update_timestamp", old);
        insert("article", "remote_id", "fresh", "category_id", 5, "update_timestamp", fresh);
        insert("section", "category_id", 5, "update_timestamp", old);
        insert("section", "category_id", 6, "update_timestamp", fresh);
        for (long stamp : new long[]{old, fresh}) {
            ContentValues card = new ContentValues();
            card.put(GazetteDatabaseContract.CardEntry.COLUMN_UPDATE_TIMESTAMP, stamp);
            app.getContentResolver().insert(GazetteDatabaseContract.CardEntry.CONTENT_URI, card);
        }

        DatabaseService.removeOldContent(app);
        runStarted();

        assertEquals(List.of("kept", "fresh"), column("article", "remote_id"));
        assertEquals(List.of("6"), column("section", "category_id"));
        try (Cursor cards = app.getContentResolver().query(GazetteDatabaseContract.CardEntry.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cards.getCount());
        }
    }

    @Test
    public void adIdsAreWrittenIntoTheListedAndFlashCategories() {
        insert("category", "_id", 1768, "name", "Listed");
        insert("category", "_id", 1769, "name", "Other");
        insert("category", "_id", 1000002, "name", "Flash");

        DatabaseService.updateAdsIds(app);
        runStarted();

        String banner = AdsUtils.getNexusDefaultId(6);
        List<String> ids = column("category", "nexus_article_banner_id");
        assertEquals(3, ids.size());
        assertEquals(banner, ids.get(0));
        assertEquals(null, ids.get(1));
        assertEquals(banner, ids.get(2));
    }
}
