package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import fr.fentefen.lefigarov3.data.DatabaseContract.ArticleEntry;
import fr.fentefen.lefigarov3.data.DatabaseContract.SectionEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old article database's provider: articles and sections stored and read by category, remote id, url and state. */
@RunWith(RobolectricTestRunner.class)
public class ArticleAbstractDatabaseProviderTest {
    public static class Provider extends ArticleAbstractDatabaseProvider {
        @Override
        public boolean onCreate() {
            mOpenHelper = ArticleDatabaseHelper.getInstance(getContext());
            return true;
        }
    }

    private ContentResolver resolver;

    @Before
    public void setUp() {
        ArticleAbstractDatabaseHelper.sInstance = null;
        Robolectric.setupContentProvider(Provider.class, DatabaseContract.CONTENT_AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static ContentValues row(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void articlesAreStoredAndReadByCategoryRemoteIdUrlAndState() {
        assertEquals(3, resolver.bulkInsert(ArticleEntry.CONTENT_URI, new ContentValues[]{
                row("remote_id", "a1", "category_id", 7, "url", "https://x.test/a?b=1"),
                row("remote_id", "a2", "category_id", 7, "fully_read", 1, "is_not_active", 1),
                row("remote_id", "a3", "category_id", 8)}));

        assertEquals(3, count(ArticleEntry.CONTENT_URI));
        assertEquals(1, count(ArticleEntry.buildArticleCategory(7)));
        assertEquals(1, count(ArticleEntry.buildArticleCategoryNotFullyRead(7)));
        assertEquals(1, count(ArticleEntry.buildArticleCategory(7).buildUpon().appendPath("remoteId").appendPath("a2").build()));
        assertEquals(1, count(ArticleEntry.CONTENT_URI.buildUpon().appendPath("article_url").appendPath("7")
                .appendPath("https://x.test/a?b=1").build()));

        Uri inserted = resolver.insert(ArticleEntry.CONTENT_URI, row("_id", "w4", "remote_id", "a4", "category_id", 9));
        try (Cursor cursor = resolver.query(inserted, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("a4", cursor.getString(cursor.getColumnIndexOrThrow("remote_id")));
        }

        assertEquals(1, resolver.update(ArticleEntry.CONTENT_URI, row("read", 1), "remote_id = ?", new String[]{"a3"}));
        assertEquals(2, resolver.delete(ArticleEntry.CONTENT_URI, "category_id = ?", new String[]{"7"}));
        assertEquals(2, count(ArticleEntry.CONTENT_URI));
    }

    @Test
    public void sectionsByCategoryAndNewsAndUnknownUris() {
        resolver.bulkInsert(SectionEntry.CONTENT_URI, new ContentValues[]{
                row("category_id", 3, "is_news", 1),
                row("category_id", 3),
                row("category_id", 3, "is_news", 1, "is_not_active", 1)});
        assertEquals(2, count(SectionEntry.buildSectionCategory(3)));
        assertEquals(1, count(SectionEntry.buildSectionNews(3)));

        assertEquals("vnd.android.cursor.item/fr.fentefen.lefigarov3/section", resolver.getType(SectionEntry.buildSectionNews(3)));
        assertEquals("vnd.android.cursor.dir/fr.fentefen.lefigarov3/article", resolver.getType(ArticleEntry.buildArticleCategory(3)));
        Uri unknown = DatabaseContract.BASE_CONTENT_URI.buildUpon().appendPath("other").build();
        try {
            resolver.insert(ArticleEntry.buildArticleCategory(3), row("remote_id", "x"));
            fail("an insert into a filtered URI is refused");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            resolver.query(unknown, null, null, null, null);
            fail("unknown URI");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
