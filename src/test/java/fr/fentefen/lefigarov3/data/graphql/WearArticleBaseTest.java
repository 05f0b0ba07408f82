package fr.fentefen.lefigarov3.data.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The article card sent to the watch is stored as a row and read back from the cursor with the same keys. */
@RunWith(RobolectricTestRunner.class)
public class WearArticleBaseTest {
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    @After
    public void tearDown() {
        db.close();
    }

    private WearArticleBase readBack(WearArticleBase article) {
        db.execSQL("CREATE TABLE IF NOT EXISTS wear (_id TEXT, url TEXT, default_image TEXT, restricted INTEGER, title TEXT,"
                + " sub_title TEXT, text TEXT, position INTEGER, category_id INTEGER, date_created INTEGER, update_timestamp INTEGER)");
        db.delete("wear", null, null);
        db.insert("wear", null, article.getContentValues());
        try (Cursor cursor = db.query("wear", null, null, null, null, null, null)) {
            cursor.moveToFirst();
            return WearArticleBase.newInstance(cursor);
        }
    }

    @Test
    public void cardIsWrittenAndReadBack() {
        WearArticleBase article = new WearArticleBase();
        article.setId("42");
        article.setUrl("https://x.test/a");
        article.setTitle("Titre");
        article.setSubTitle("Sous-titre");
        article.setRestricted(true);
        article.setPosition(3);
        article.setCategoryId(7L);
        article.setDateCreated(1700000000000L);
        article.setUpdateTimestamp(1700000000001L);

        WearArticleBase read = readBack(article);
        assertEquals("42", read.getId());
        assertEquals("https://x.test/a", read.getUrl());
        assertEquals("Titre", read.getTitle());
        assertEquals("Sous-titre", read.getSubTitle());
        assertTrue(read.isRestricted());
        assertEquals(3, read.getPosition());
        assertEquals(7L, read.getCategoryId());
        assertEquals(1700000000000L, read.getDateCreated());
        assertEquals(1700000000001L, read.getUpdateTimestamp());
        assertNull("a null column stays null", read.getText());
    }

    @Test
    public void emptyNumbersStayZeroAndOnlyOneIsRestricted() {
        db.execSQL("CREATE TABLE wear2 (_id TEXT, restricted TEXT, position TEXT, category_id TEXT)");
        db.execSQL("INSERT INTO wear2 VALUES ('1', 'true', '', NULL)");
        try (Cursor cursor = db.query("wear2", null, null, null, null, null, null)) {
            cursor.moveToFirst();
            WearArticleBase read = WearArticleBase.newInstance(cursor);
            assertFalse(read.isRestricted());
            assertEquals(0, read.getPosition());
            assertEquals(0L, read.getCategoryId());
        }
    }
}
