/*
 * Static helpers that read and write article, category and saved-category data, mostly through the
 * content resolver and the contract classes' CONTENT_URI values. Each query method opens its own
 * cursor, reads either the first row or all rows, and closes the cursor in a finally block.
 * Exceptions raised in the database work are caught and logged through AppUtils.logError when the
 * application context is an AppApplication. The method then returns a fallback: null, false, 0, -1
 * or the list built so far. The two favourite updates skip the resolver and write straight to the
 * article table of a writable database.
 */
package evdarix.milibrisreader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.graphql.SavedCategory;

import java.util.ArrayList;
import java.util.Objects;

public abstract class BookletRepository {

    /**
     * Sets the image column on the row whose _id equals articleId, through an update on
     * SavedCategoryColumns.CONTENT_URI. The updated-row count is discarded, so a missing row and a
     * caught failure both look like success to the caller.
     */
    public static void updateArticleImage(ArticleDatabaseService service, String articleId, String imageUrl) {
        try {
            ContentValues updateValues = new ContentValues();
            updateValues.put("image", imageUrl);
            service.getContentResolver().update(SavedCategoryColumns.CONTENT_URI, updateValues, "_id = ?", new String[]{articleId});
        } catch (Exception e) {
            // Logging happens only when the application context is an AppApplication; in any other
            // case the exception is dropped without trace.
            if (service.getApplicationContext() instanceof AppApplication) {
                Objects.requireNonNull((LeFenbelixApplication) service.getApplicationContext());
                AppUtils.logError(e);
            }
        }
    }

    /**
     * Loads a full article for the given _id, using a null projection so that every column is
     * returned, and builds it from the first row. Returns null when no row matches or the query
     * fails.
     */
    public static Article getArticle(Context context, String articleId) {
        Article article = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ArticleColumns.CONTENT_URI, null, "_id = ? ", new String[]{articleId}, null);
            // A null cursor and an empty result both leave article null, because moveToFirst is
            // false when there are no rows.
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                article = Article.Companion.newInstance(cursor);
            }
        } catch (Exception e) {
            if (context != null && (context.getApplicationContext() instanceof AppApplication)) {
                Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                AppUtils.logError(e);
            }
            // Returning here still runs the finally block, so the cursor is also closed on the
            // error path.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return article;
    }

    /**
     * Maps a URL to its article _id by reading only the _id column. If several rows share the URL,
     * the first row the provider returns wins.
     */
    public static String findArticleIdByUrl(ArticleDatabaseService service, String url) {
        String articleId = null;
        Cursor cursor = null;
        try {
            cursor = service.getContentResolver().query(ArticleColumns.CONTENT_URI, new String[]{"_id"}, "url = ?", new String[]{url}, null);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                articleId = cursor.getString(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            if (service.getApplicationContext() instanceof AppApplication) {
                Objects.requireNonNull((LeFenbelixApplication) service.getApplicationContext());
                AppUtils.logError(e);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return articleId;
    }

    /**
     * Collects the article_id of every relation row for one saved category. The URI gets
     * "saved_category" and the id appended as path segments, so id 42 gives
     * CONTENT_URI/saved_category/42.
     */
    public static ArrayList getArticleIdsForSavedCategory(Context context, String savedCategoryId) {
        ArrayList articleIds = new ArrayList();
        Cursor cursor = null;
        try {
            Uri uri = SavedCategoryRelationContract.CONTENT_URI.buildUpon().appendPath("saved_category").appendPath(savedCategoryId).build();
            cursor = context.getContentResolver().query(uri, new String[]{"article_id"}, null, null, null);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                // Walks from the first row until isAfterLast. Column 0 is article_id, the only
                // projected column.
                while (!cursor.isAfterLast()) {
                    articleIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (context != null && (context.getApplicationContext() instanceof AppApplication)) {
                Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                AppUtils.logError(e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return articleIds;
    }

    /**
     * Reads the url column of the CategoryContract row whose _id equals articleId. The long is
     * passed as its decimal string because selection arguments are text. Returns null when there
     * is no row or the query fails.
     */
    public static String getArticleUrl(FragmentActivity context, long articleId) {
        String url = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CategoryContract.CONTENT_URI, new String[]{"url"}, "_id = ?", new String[]{String.valueOf(articleId)}, null);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                url = cursor.getString(cursor.getColumnIndex("url"));
            }
        } catch (Exception e) {
            if (context != null && (context.getApplicationContext() instanceof AppApplication)) {
                Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                AppUtils.logError(e);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return url;
    }

    /**
     * Picks another article from the same saved category: rows of that category whose article_id
     * differs from articleId, sorted by _id descending, with LIMIT 1 carried in the sort-order
     * string. The relation with the highest _id therefore wins, and the result is null when
     * articleId is the only member.
     */
    public static String findSiblingArticleId(ArticleDatabaseService service, String savedCategoryId, String articleId) {
        String siblingArticleId = null;
        Cursor cursor = null;
        try {
            cursor = service.getContentResolver().query(SavedCategoryRelationContract.CONTENT_URI, new String[]{"article_id"}, "saved_category_id = ? AND article_id != ?", new String[]{savedCategoryId, articleId}, "_id DESC LIMIT 1");
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                siblingArticleId = cursor.getString(0);
            }
        } catch (Exception e) {
            if (service.getApplicationContext() instanceof AppApplication) {
                Objects.requireNonNull((LeFenbelixApplication) service.getApplicationContext());
                AppUtils.logError(e);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return siblingArticleId;
    }

    /**
     * Reads categories with is_visible = 1 and _id below 74088, ordered by position. A Category is
     * built from each row's name, _id and push_subscribe columns. On failure the partly filled
     * list is returned.
     */
    public static ArrayList getCategories(FragmentActivity context) {
        ArrayList categories = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CategoryContract.CONTENT_URI, new String[]{"name", "_id", "push_subscribe"}, "_id < ? AND is_visible = ?", new String[]{String.valueOf(74088L), String.valueOf(1)}, "position");
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    categories.add(Category.newInstance(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (context != null && (context.getApplicationContext() instanceof AppApplication)) {
                Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                AppUtils.logError(e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categories;
    }

    /**
     * Returns modified_timestamp for the first article with this URL. It returns -1 both when no
     * row matches and when the query throws, so a stored -1 looks the same as a missing row.
     */
    public static long getModifiedTimestamp(Context context, String url) {
        long timestamp = -1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ArticleColumns.CONTENT_URI, new String[]{"modified_timestamp"}, "url = ?", new String[]{url}, null);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                timestamp = cursor.getLong(0);
            }
        } catch (Exception e) {
            if (context != null && (context.getApplicationContext() instanceof AppApplication)) {
                Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                AppUtils.logError(e);
            }
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return timestamp;
    }

    /**
     * Counts articles whose favourite_timestamp is above 0 by projecting Count(*), which yields
     * one row with the count in column 0. Returns 0 on failure. An article given timestamp 0 by
     * updateFavourite drops out of this count.
     */
    public static int countFavourites(Context context) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ArticleColumns.CONTENT_URI, new String[]{"Count(*)"}, "favourite_timestamp > ? ", new String[]{String.valueOf(0)}, null);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            if (context != null && (context.getApplicationContext() instanceof AppApplication)) {
                Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                AppUtils.logError(e);
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Lists the saved_category_id of every relation row that contains articleId, the reverse
     * lookup of getArticleIdsForSavedCategory. On failure the partly filled list is returned.
     */
    public static ArrayList getSavedCategoryIds(ArticleDatabaseService service, String articleId) {
        ArrayList savedCategoryIds = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = service.getContentResolver().query(SavedCategoryRelationContract.CONTENT_URI, new String[]{"saved_category_id"}, "article_id = ?", new String[]{articleId}, null);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    savedCategoryIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (service.getApplicationContext() instanceof AppApplication) {
                Objects.requireNonNull((LeFenbelixApplication) service.getApplicationContext());
                AppUtils.logError(e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return savedCategoryIds;
    }

    /**
     * Loads one saved category by appending its id to SavedCategoryColumns.CONTENT_URI. It then
     * fills the category's article list with a second query, getArticleIdsForSavedCategory, using
     * the id read from the row while the first cursor is still open. Returns null when no row
     * matches.
     */
    public static SavedCategory getSavedCategory(Context context, String savedCategoryId) {
        SavedCategory savedCategory = null;
        Cursor cursor = null;
        try {
            Uri uri = SavedCategoryColumns.CONTENT_URI.buildUpon().appendPath(savedCategoryId).build();
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                savedCategory = SavedCategory.Companion.newInstance(cursor);
                savedCategory.setArticles(getArticleIdsForSavedCategory(context, savedCategory.getId()));
            }
        } catch (Exception e) {
            if (context != null && (context.getApplicationContext() instanceof AppApplication)) {
                Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                AppUtils.logError(e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return savedCategory;
    }

    /**
     * True when at least one row has this _id. Only the _id column is fetched because only
     * existence matters.
     */
    public static boolean hasArticle(Context context, String articleId) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ArticleColumns.CONTENT_URI, new String[]{"_id"}, "_id = ? ", new String[]{articleId}, null);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                exists = true;
            }
        } catch (Exception e) {
            if (context != null && (context.getApplicationContext() instanceof AppApplication)) {
                Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                AppUtils.logError(e);
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * An article counts as a favourite only when its favourite_timestamp is greater than 0.
     * Returns false when the article is not found, is not a favourite, or the query fails.
     */
    public static boolean isFavourite(FragmentActivity context, String articleId) {
        boolean favourite = false;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ArticleColumns.CONTENT_URI, new String[]{"_id"}, "_id = ? AND favourite_timestamp > ?", new String[]{articleId, String.valueOf(0)}, null);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                favourite = true;
            }
        } catch (Exception e) {
            if (context != null && (context.getApplicationContext() instanceof AppApplication)) {
                Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                AppUtils.logError(e);
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return favourite;
    }

    /**
     * True when any category has chosen = 1. The sort order has no effect on the result, since the
     * method only checks whether a first row exists.
     */
    public static boolean hasChosenCategory(Context context) {
        boolean chosen = false;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CategoryContract.CONTENT_URI, new String[]{"_id"}, "chosen = ?", new String[]{String.valueOf(1)}, "user_position, _id");
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                chosen = true;
            }
        } catch (Exception e) {
            if (context != null && (context.getApplicationContext() instanceof AppApplication)) {
                Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                AppUtils.logError(e);
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chosen;
    }

    /**
     * Stores serverId in the favourite_server_id column of the article row. Returns at once for a
     * null context or an empty articleId or serverId. A writable database is opened only when the
     * application context is a DatabaseProvider; otherwise nothing is written.
     */
    public static void updateFavouriteServerId(Context context, String articleId, String serverId) {
        if (context == null || TextUtils.isEmpty(articleId) || TextUtils.isEmpty(serverId)) {
            return;
        }
        SQLiteDatabase writableDatabase;
        if (context.getApplicationContext() instanceof DatabaseProvider) {
            LeFenbelixApplication application = (LeFenbelixApplication) context.getApplicationContext();
            writableDatabase = ReaderDatabase.taskExecutor.create(application).getWritableDatabase();
        } else {
            writableDatabase = null;
        }
        if (writableDatabase != null) {
            try {
                ContentValues updateValues = new ContentValues();
                updateValues.put("favourite_server_id", serverId);
                writableDatabase.update("article", updateValues, "_id = ?", new String[]{articleId});
            } catch (Exception e) {
                if (context.getApplicationContext() instanceof AppApplication) {
                    Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                    AppUtils.logError(e);
                }
            }
        }
    }

    /**
     * Writes favourite_server_id and favourite_timestamp, and also last_access_timestamp when the
     * timestamp is positive. Only a null serverId is rejected, so an empty one is still written.
     * For example, timestamp 0 stores favourite_timestamp 0 and leaves last_access_timestamp
     * unchanged. After that, isFavourite returns false and countFavourites leaves the article out.
     */
    public static void updateFavourite(long timestamp, Context context, String articleId, String serverId) {
        if (context == null || TextUtils.isEmpty(articleId) || serverId == null) {
            return;
        }
        SQLiteDatabase writableDatabase;
        if (context.getApplicationContext() instanceof DatabaseProvider) {
            LeFenbelixApplication application = (LeFenbelixApplication) context.getApplicationContext();
            writableDatabase = ReaderDatabase.taskExecutor.create(application).getWritableDatabase();
        } else {
            writableDatabase = null;
        }
        if (writableDatabase != null) {
            try {
                ContentValues updateValues = new ContentValues();
                updateValues.put("favourite_server_id", serverId);
                updateValues.put("favourite_timestamp", Long.valueOf(timestamp));
                if (timestamp > 0) {
                    updateValues.put("last_access_timestamp", Long.valueOf(timestamp));
                }
                writableDatabase.update("article", updateValues, "_id = ?", new String[]{articleId});
            } catch (Exception e) {
                if (context.getApplicationContext() instanceof AppApplication) {
                    Objects.requireNonNull((LeFenbelixApplication) context.getApplicationContext());
                    AppUtils.logError(e);
                }
            }
        }
    }
}
