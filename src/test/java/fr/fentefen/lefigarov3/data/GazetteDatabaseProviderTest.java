package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import fr.fentefen.lefigarov3.data.GazetteDatabaseContract.CardEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gazette's story cards, stored and read through its content provider. */
@RunWith(RobolectricTestRunner.class)
public class GazetteDatabaseProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(GazetteDatabaseProvider.class, GazetteDatabaseContract.CONTENT_AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static ContentValues card(String title, long category, int position) {
        ContentValues values = new ContentValues();
        values.put(CardEntry.COLUMN_TITLE, title);
        values.put(CardEntry.COLUMN_CATEGORY_ID, category);
        values.put(CardEntry.COLUMN_POSITION, position);
        return values;
    }

    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void cardsAreStoredAndReadByCategoryAndById() {
        assertEquals(3, resolver.bulkInsert(CardEntry.CONTENT_URI,
                new ContentValues[]{card("Une", 7, 0), card("Deux", 7, 1), card("Autre", 8, 0)}));
        assertEquals(2, count(CardEntry.buildCardCategory(7)));
        assertEquals(3, count(CardEntry.CONTENT_URI));

        Uri single = resolver.insert(CardEntry.CONTENT_URI, card("Seule", 9, 0));
        try (Cursor cursor = resolver.query(single, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Seule", cursor.getString(cursor.getColumnIndexOrThrow(CardEntry.COLUMN_TITLE)));
        }
        assertEquals(ContentUris.parseId(single), 4);

        assertEquals(2, resolver.delete(CardEntry.CONTENT_URI, CardEntry.COLUMN_CATEGORY_ID + " = ?", new String[]{"7"}));
        assertEquals(0, count(CardEntry.buildCardCategory(7)));
    }

    @Test
    public void unknownUrisAreRefused() {
        Uri unknown = GazetteDatabaseContract.BASE_CONTENT_URI.buildUpon().appendPath("nothing").build();
        try {
            resolver.query(unknown, null, null, null, null);
            fail("query of an unknown uri");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            resolver.delete(CardEntry.buildCardUri(1), null, null);
            fail("delete by id is not offered");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
