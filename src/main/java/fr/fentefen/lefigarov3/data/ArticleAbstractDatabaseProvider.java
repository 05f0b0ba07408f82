/*
 * Serves category, section and article rows from SQLite through content URIs. One static
 * UriMatcher turns each URI into a match code, and every provider method switches on that code.
 * Writes accept only the three whole-table URIs and pass the caller's values and selection
 * straight to the database. query also accepts single-row and filtered URIs, for which it builds
 * its own selection from path segments. Writes notify listeners on the request URI, and each query
 * cursor is registered on its URI. URIs the matcher does not know throw
 * UnsupportedOperationException, except in bulkInsert, which hands them to the base class.
 */
package fr.fentefen.lefigarov3.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Content provider for the category, section and article tables under authority
 * fr.fentefen.lefigarov3. A subclass must set mOpenHelper before any call, since every method uses
 * it.
 */
public abstract class ArticleAbstractDatabaseProvider extends ContentProvider {

    /**
     * Match codes returned by URI_MATCHER. Only their distinctness matters, and they are grouped
     * by table: 100s for category, 200s for article and 500s for section.
     */
    private static final int CATEGORY = 100;
    private static final int CATEGORY_ID = 101;
    private static final int SECTION = 500;
    private static final int SECTION_ID = 501;
    private static final int SECTION_WITH_CATEGORY = 502;
    private static final int SECTION_NEWS_WITH_CATEGORY = 503;
    private static final int ARTICLE = 200;
    private static final int ARTICLE_ID = 201;
    private static final int ARTICLE_WITH_CATEGORY = 202;
    private static final int ARTICLE_WITH_CATEGORY_AND_REMOTE_ID = 203;
    private static final int ARTICLE_WITH_CATEGORY_AND_URL = 204;
    private static final int ARTICLE_WITH_CATEGORY_AND_NOT_FULLY_READ = 205;

    /**
     * Opened for writing in each write method and for reading in query, so every request goes
     * through it.
     */
    protected ArticleAbstractDatabaseHelper mOpenHelper;

    private static final String TAG = ArticleAbstractDatabaseProvider.class.getSimpleName();

    /**
     * Built once when the class loads and shared by every instance and subclass.
     */
    private static final UriMatcher URI_MATCHER = buildUriMatcher();

    /**
     * In these patterns, # matches one numeric segment and * matches any single segment. A URI
     * that fits no pattern yields NO_MATCH and reaches each switch's default branch. For example,
     * article/category/3/notFullyRead maps to ARTICLE_WITH_CATEGORY_AND_NOT_FULLY_READ, and
     * article/w1 maps to ARTICLE_ID.
     */
    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI("fr.fentefen.lefigarov3", "category", CATEGORY);
        matcher.addURI("fr.fentefen.lefigarov3", "category/#", CATEGORY_ID);
        matcher.addURI("fr.fentefen.lefigarov3", "section", SECTION);
        matcher.addURI("fr.fentefen.lefigarov3", "section/#", SECTION_ID);
        matcher.addURI("fr.fentefen.lefigarov3", "section/category/#", SECTION_WITH_CATEGORY);
        matcher.addURI("fr.fentefen.lefigarov3", "section/news/#", SECTION_NEWS_WITH_CATEGORY);
        matcher.addURI("fr.fentefen.lefigarov3", "article", ARTICLE);
        matcher.addURI("fr.fentefen.lefigarov3", "article/category/#", ARTICLE_WITH_CATEGORY);
        matcher.addURI("fr.fentefen.lefigarov3", "article/category/#/notFullyRead", ARTICLE_WITH_CATEGORY_AND_NOT_FULLY_READ);
        matcher.addURI("fr.fentefen.lefigarov3", "article/category/#/remoteId/*", ARTICLE_WITH_CATEGORY_AND_REMOTE_ID);
        // The # holds the category and the * holds the article url, so the url must fit in one
        // encoded path segment.
        matcher.addURI("fr.fentefen.lefigarov3", "article/article_url/#/*", ARTICLE_WITH_CATEGORY_AND_URL);
        // Added after the category and url patterns: the first child that fits a segment wins.
        matcher.addURI("fr.fentefen.lefigarov3", "article/*", ARTICLE_ID);
        return matcher;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Each table branch inserts all values inside one transaction. A value whose insert
        // returns -1 is skipped and not counted, so five values with one failing insert return 4.
        // The transaction is marked successful only after the loop, so an exception thrown midway
        // rolls back every row when endTransaction runs in finally.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int returnCount = 0;
        switch (URI_MATCHER.match(uri)) {
            case CATEGORY:
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = db.insert("category", null, value);
                        if (_id != -1) {
                            returnCount++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Listeners are notified even when no row was inserted.
                getContext().getContentResolver().notifyChange(uri, null);
                return returnCount;
            case ARTICLE:
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = db.insert("article", null, value);
                        if (_id != -1) {
                            returnCount++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return returnCount;
            case SECTION:
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = db.insert("section", null, value);
                        if (_id != -1) {
                            returnCount++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return returnCount;
            default:
                // The base class inserts the values one by one through insert, which throws for
                // these URIs as soon as there is a value to insert.
                return super.bulkInsert(uri, values);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the three whole-table URIs are accepted, and selection and selectionArgs pass to
        // SQLite unchanged.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int rowsDeleted;

        switch (URI_MATCHER.match(uri)) {
            case CATEGORY:
                rowsDeleted = db.delete("category", selection, selectionArgs);
                break;
            case ARTICLE:
                rowsDeleted = db.delete("article", selection, selectionArgs);
                break;
            case SECTION:
                rowsDeleted = db.delete("section", selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // A null selection deletes all rows, so listeners are notified in that case too
        if (null == selection || rowsDeleted != 0) {
            // Skipped when a non-null selection deleted nothing.
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        // Each match code maps to a vnd.android.cursor dir or item type ending in its table name.
        // Unknown URIs throw, as in the other methods.
        switch (URI_MATCHER.match(uri)) {
            case CATEGORY:
                return "vnd.android.cursor.dir/fr.fentefen.lefigarov3/category";
            case CATEGORY_ID:
                return "vnd.android.cursor.item/fr.fentefen.lefigarov3/category";
            case ARTICLE_ID:
                return "vnd.android.cursor.item/fr.fentefen.lefigarov3/article";
            case ARTICLE:
            case ARTICLE_WITH_CATEGORY:
            case ARTICLE_WITH_CATEGORY_AND_NOT_FULLY_READ:
            case ARTICLE_WITH_CATEGORY_AND_REMOTE_ID:
            case ARTICLE_WITH_CATEGORY_AND_URL:
                return "vnd.android.cursor.dir/fr.fentefen.lefigarov3/article";
            case SECTION:
            case SECTION_WITH_CATEGORY:
                return "vnd.android.cursor.dir/fr.fentefen.lefigarov3/section";
            case SECTION_ID:
            case SECTION_NEWS_WITH_CATEGORY:
                return "vnd.android.cursor.item/fr.fentefen.lefigarov3/section";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only whole-table URIs insert. insert returns -1 on failure, so any id that is not
        // positive throws SQLException and nothing is notified.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        Uri returnUri;

        switch (URI_MATCHER.match(uri)) {
            case ARTICLE: {
                long _id = db.insert("article", null, values);
                if (_id > 0) {
                    // The row is named by the id it was given, as the article/* URI reads it.
                    returnUri = Uri.withAppendedPath(DatabaseContract.ArticleEntry.CONTENT_URI, values.getAsString("_id"));
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case CATEGORY: {
                long _id = db.insert("category", null, values);
                if (_id > 0) {
                    // Here the row id returned by SQLite names the row, so category and section
                    // values need no _id.
                    returnUri = DatabaseContract.CategoryEntry.buildCategoryUri(_id);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case SECTION: {
                long _id = db.insert("section", null, values);
                if (_id > 0) {
                    returnUri = DatabaseContract.SectionEntry.buildSectionUri(_id);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Notifies the table URI that was passed in, not the returned row URI.
        getContext().getContentResolver().notifyChange(uri, null);

        return returnUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Whole-table URIs pass the caller's selection, selectionArgs and sortOrder through. Every
        // other URI builds its own where clause and ignores the caller's selection and
        // selectionArgs, keeping only projection and sortOrder.
        Cursor cursor;

        switch (URI_MATCHER.match(uri)) {
            case ARTICLE: {
                cursor = mOpenHelper.getReadableDatabase().query(
                        "article",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case ARTICLE_ID: {
                // The article ids the phone sends are strings, e.g. "w1".
                cursor = mOpenHelper.getReadableDatabase().query(
                        "article",
                        projection,
                        "_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);

                break;
            }
            case ARTICLE_WITH_CATEGORY: {
                // Keeps only the category's active articles, where is_not_active is 0.
                cursor = mOpenHelper.getReadableDatabase().query(
                        "article",
                        projection,
                        "category_id = ? AND is_not_active = ?",
                        new String[]{DatabaseContract.ArticleEntry.getCategoryFromUri(uri), String.valueOf(0)},
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case ARTICLE_WITH_CATEGORY_AND_REMOTE_ID: {
                // Both the category and the remote id are read back from the path through
                // DatabaseContract.
                cursor = mOpenHelper.getReadableDatabase().query(
                        "article",
                        projection,
                        "category_id =  ? AND remote_id = ?",
                        new String[]{DatabaseContract.ArticleEntry.getCategoryFromUri(uri), DatabaseContract.ArticleEntry.getRemoteIdFromUri(uri)},
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case ARTICLE_WITH_CATEGORY_AND_NOT_FULLY_READ: {
                // Keeps the category's unread articles, where fully_read is 0. Unlike the plain
                // category query, this does not filter out inactive articles.
                cursor = mOpenHelper.getReadableDatabase().query(
                        "article",
                        projection,
                        "category_id =  ? AND fully_read = ?",
                        new String[]{DatabaseContract.ArticleEntry.getCategoryFromUri(uri), String.valueOf(0)},
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case ARTICLE_WITH_CATEGORY_AND_URL: {
                // The url read back from the path is compared as an exact string.
                cursor = mOpenHelper.getReadableDatabase().query(
                        "article",
                        projection,
                        "category_id =  ? AND url = ?",
                        new String[]{DatabaseContract.ArticleEntry.getCategoryFromUri(uri), DatabaseContract.ArticleEntry.getUrlFromUri(uri)},
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case CATEGORY: {
                cursor = mOpenHelper.getReadableDatabase().query(
                        "category",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case CATEGORY_ID: {
                // parseId reads the last segment as a long, and that value is embedded quoted in
                // the clause, so category/7 gives _id = '7'. The # pattern has already limited
                // this segment to digits.
                cursor = mOpenHelper.getReadableDatabase().query(
                        "category",
                        projection,
                        "_id = '" +
                                ContentUris.parseId(uri) + "'",
                        null,
                        null,
                        null,
                        sortOrder);

                break;
            }
            case SECTION: {
                cursor = mOpenHelper.getReadableDatabase().query(
                        "section",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case SECTION_ID: {
                cursor = mOpenHelper.getReadableDatabase().query(
                        "section",
                        projection,
                        "_id = '" +
                                ContentUris.parseId(uri) + "'",
                        null,
                        null,
                        null,
                        sortOrder);
                break;
            }
            case SECTION_WITH_CATEGORY: {
                // Keeps the category's active sections.
                cursor = mOpenHelper.getReadableDatabase().query(
                        "section",
                        projection,
                        "category_id = ? AND is_not_active = ?",
                        new String[]{DatabaseContract.SectionEntry.getCategoryFromUri(uri), String.valueOf(0)},
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case SECTION_NEWS_WITH_CATEGORY: {
                // Keeps the category's active sections that are also marked as news, where is_news
                // is 1.
                cursor = mOpenHelper.getReadableDatabase().query(
                        "section",
                        projection,
                        "category_id = ? AND is_not_active = ? AND is_news = ?",
                        new String[]{DatabaseContract.SectionEntry.getCategoryFromUri(uri), String.valueOf(0), String.valueOf(1)},
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Registers the cursor on the request URI, so a notifyChange on that URI tells its
        // observers to query again.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // As in delete, only whole-table URIs are accepted, and selection passes through
        // unchanged.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        int returnCount;

        switch (URI_MATCHER.match(uri)) {
            case ARTICLE: {
                returnCount = db.update("article", values, selection, selectionArgs);
                break;
            }
            case CATEGORY: {
                returnCount = db.update("category", values, selection, selectionArgs);
                break;
            }
            case SECTION: {
                returnCount = db.update("section", values, selection, selectionArgs);
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Listeners are notified only when at least one row changed.
        if (returnCount != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return returnCount;
    }
}
