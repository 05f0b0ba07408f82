/*
 * Exposes seven SQLite tables (categories, sections, articles, saved categories, saved-category
 * relations, podcast shows and podcast episodes) through Android's ContentProvider interface. A
 * static UriMatcher turns each content URI into an integer code, and every CRUD method switches on
 * that code to pick a table and, for single-row or filtered URIs, a WHERE clause built from path
 * segments. Reads use dbHelper's readable database and writes its writable one; when dbHelper is
 * null, each database call is skipped rather than failing. Writes call notifyChange on the request
 * URI and query registers its cursor on that URI, so observers hear of later writes. Unmatched
 * URIs go to Invariants.checkUnreachable.
 */
package evdarix.milibrisreader;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Every public entry point is final, so subclasses cannot change routing or table mapping; they
 * only supply the database helper.
 */
public abstract class BaseContentProvider extends ContentProvider {
    /**
     * Read afresh at the start of every operation, so a helper assigned later takes effect on the
     * next call; while it is null, reads return null cursors and writes report zero rows.
     */
    public ReaderDatabase dbHelper;
    /**
     * Shared by all instances and subclasses, and filled once in the static block below before any
     * instance method can run.
     */
    public final static UriMatcher uriMatcher;

    /**
     * Codes are grouped in hundreds per table: the base value is the whole table and +1 or +2 are
     * single-row or filtered routes, which getType maps to item or dir MIME types.
     */
    private static final int CATEGORIES = 100;
    private static final int CATEGORIES_ID = 101;

    private static final int ARTICLES = 200;
    private static final int ARTICLES_URL = 201;
    private static final int ARTICLES_BY_URL = 202;

    private static final int SECTIONS = 500;
    private static final int SECTIONS_BY_CATEGORY = 501;

    private static final int SAVED_CATEGORIES = 600;
    private static final int SAVED_CATEGORIES_ARTICLE_ID = 601;

    private static final int SAVED_CATEGORY_RELATIONS = 700;
    private static final int SAVED_CATEGORY_RELATIONS_CATEGORY_ID = 701;

    private static final int PODCAST_SHOWS = 800;
    private static final int PODCAST_SHOWS_ID = 801;

    private static final int PODCAST_EPISODES = 900;
    private static final int PODCAST_EPISODES_ID = 901;
    private static final int PODCAST_EPISODES_BY_SHOW_ID = 902;

    static {
        // NO_MATCH is the root code, so any URI whose authority or path fits no registered pattern
        // matches as -1 and falls to each switch's default branch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "category", CATEGORIES);
        // "#" matches only an all-digit segment, so category/abc matches nothing; this code is
        // served by query and getType only, not by delete, insert or update.
        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "category/#", CATEGORIES_ID);

        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "section", SECTIONS);
        // The category id is the third path segment (index 2), which query reads with
        // getPathSegments.
        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "section/category/#",
                SECTIONS_BY_CATEGORY);

        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "article", ARTICLES);
        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "article/article_url/*",
                ARTICLES_BY_URL);
        // "*" matches exactly one segment of any text, so the article key read from segment 1 may
        // be non-numeric, unlike category ids.
        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "article/*", ARTICLES_URL);

        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "saved_category",
                SAVED_CATEGORIES);
        // Despite its name, this route filters saved_category by its own _id column in query.
        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "saved_category/*",
                SAVED_CATEGORIES_ARTICLE_ID);

        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "saved_category_relation",
                SAVED_CATEGORY_RELATIONS);
        // The saved category id is the third segment, matched against saved_category_id in query.
        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql",
                "saved_category_relation/saved_category/*", SAVED_CATEGORY_RELATIONS_CATEGORY_ID);

        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "podcast_show", PODCAST_SHOWS);
        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "podcast_show/*", PODCAST_SHOWS_ID);

        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "podcast_episode", PODCAST_EPISODES);
        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "podcast_episode/podcast_show/*", PODCAST_EPISODES_BY_SHOW_ID);
        uriMatcher.addURI("fr.fentefen.lefigarov3_graphql", "podcast_episode/*", PODCAST_EPISODES_ID);

    }


    /**
     * Deletes only through whole-table URIs, applying the caller's selection as given; a null
     * selection lets SQLiteDatabase.delete remove every row. Single-row URIs fall to the default
     * branch, which returns 0 if the unreachable check returns.
     */
    @Override
    public final
    int delete(Uri uri, String selection, String[] selectionArgs) {
        Integer rowsDeleted;
        // Left null when no helper is set, which makes rowsDeleted null in every branch below.
        final SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getWritableDatabase() : null;
        switch (uriMatcher.match(uri)) {
            case CATEGORIES:
                rowsDeleted = db != null ? db.delete("category", selection, selectionArgs) : null;
                break;

            case SECTIONS:
                rowsDeleted = db != null ? db.delete("section", selection, selectionArgs) : null;
                break;

            case ARTICLES:
                rowsDeleted = db != null ? db.delete("article", selection, selectionArgs) : null;
                break;

            case SAVED_CATEGORIES:
                rowsDeleted =
                        db != null ? db.delete("saved_category", selection, selectionArgs) : null;
                break;

            case PODCAST_SHOWS:
                rowsDeleted = db != null ? db.delete("podcast_show", selection, selectionArgs) : null;
                break;

            case PODCAST_EPISODES:
                rowsDeleted = db != null ? db.delete("podcast_episode", selection, selectionArgs) : null;
                break;

            case SAVED_CATEGORY_RELATIONS:
                rowsDeleted =
                        db != null ? db.delete("saved_category_relation", selection,
                                selectionArgs) : null;
                break;

            default:
                Invariants.checkUnreachable(
                        StringConcat.concatUri(uri, "Unknown uri: "));
                return 0;
        }
        // Notifies unless a filtered delete removed nothing: selection "x = ?" removing 0 rows
        // sends nothing, a null selection always notifies even on an empty table, and a missing
        // database also notifies.
        if (selection == null || rowsDeleted == null || rowsDeleted != 0) {
            Context context = getContext();
            context.getContentResolver().notifyChange(uri, null);
        }
        // A missing database reports 0 deleted rows.
        return rowsDeleted != null ? rowsDeleted : 0;
    }

    /**
     * Whole-table and filtered routes get a dir type because they can return many rows, so
     * section/category/5 is a dir; single-row routes get an item type.
     */
    @Override
    
    public final String getType(Uri uri) {

        switch (uriMatcher.match(uri)) {
            case CATEGORIES:
                return "vnd.android.cursor.dir/fr.fentefen.lefigarov3_graphql/category";
            case CATEGORIES_ID:
                return "vnd.android.cursor.item/fr.fentefen.lefigarov3_graphql/category";
            case ARTICLES:
                return "vnd.android.cursor.dir/fr.fentefen.lefigarov3_graphql/article";
            case ARTICLES_URL:
            case ARTICLES_BY_URL:
                return "vnd.android.cursor.item/fr.fentefen.lefigarov3_graphql/article";
            case SECTIONS:
            case SECTIONS_BY_CATEGORY:
                return "vnd.android.cursor.dir/fr.fentefen.lefigarov3_graphql/section";
            case SAVED_CATEGORIES:
                return "vnd.android.cursor.dir/fr.fentefen.lefigarov3_graphql/saved_category";
            case SAVED_CATEGORIES_ARTICLE_ID:
                return "vnd.android.cursor.item/fr.fentefen.lefigarov3_graphql/saved_category";

            case PODCAST_SHOWS:
                return "vnd.android.cursor.dir/fr.fentefen.lefigarov3_graphql/podcast_show";
            case PODCAST_SHOWS_ID:
                return "vnd.android.cursor.item/fr.fentefen.lefigarov3_graphql/podcast_show";

            case PODCAST_EPISODES:
            case PODCAST_EPISODES_BY_SHOW_ID:
                return "vnd.android.cursor.dir/fr.fentefen.lefigarov3_graphql/podcast_episode";
            case PODCAST_EPISODES_ID:
                return "vnd.android.cursor.item/fr.fentefen.lefigarov3_graphql/podcast_episode";

            // Both relation routes are dir types, since a saved category can relate to many rows.
            case SAVED_CATEGORY_RELATIONS:
            case SAVED_CATEGORY_RELATIONS_CATEGORY_ID:
                return "vnd.android.cursor.dir/fr.fentefen.lefigarov3_graphql/saved_category_relation";
            // Unmatched URIs return null if the unreachable check returns.
            default:
                Invariants.checkUnreachable(
                        StringConcat.concatUri(uri, "Unknown uri: "));
                return null;
        }
    }

    /**
     * Inserts only through whole-table URIs; how the returned URI is built depends on the table,
     * either from the new row id or from the "_id" value the caller supplied.
     */
    @Override
    
    public final Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getWritableDatabase() : null;
        Uri result = null;
        switch (uriMatcher.match(uri)) {
            case CATEGORIES:
                Long id =
                        db != null ? db.insert("category", null, values) : null;
                if (id != null) {
                    // SQLiteDatabase.insert returns -1 on failure; any id of 0 or less raises
                    // SQLException with a message built from the URI. A null id means no database,
                    // which leaves result null.
                    if (id <= 0) {
                        throw new SQLException(
                                StringConcat.concatUri(uri, "Failed to insert row into "));
                    } else {
                        // Appends the new row id, so row 42 gives CategoryContract.CONTENT_URI
                        // followed by /42.
                        result = ContentUris.withAppendedId(CategoryContract.CONTENT_URI, id);
                    }
                }
                break;
            case SECTIONS:
                Long sid = db != null ? db.insert("section", null, values) : null;
                if (sid != null){
                    if(sid <= 0){
                        throw new SQLException(StringConcat.concatUri(uri, "Failed to insert row into "));
                    }
                    else{
                        result = ContentUris.withAppendedId(SectionColumns.CONTENT_URI, sid);
                    }
                }
                break;
            case ARTICLES:
                // The insert's row id is not checked here; the returned URI comes from the
                // supplied values instead.
                if (db != null){
                    db.insert("article", null, values);
                }
                // Builds the URI from the caller's "_id" value: "abc" gives
                // buildArticleUri("abc"), while null values or a missing key give the text "null"
                // through String.valueOf.
                result = ArticleColumns.buildArticleUri(String.valueOf(values != null ? values.get("_id") : null));
                break;
            case SAVED_CATEGORIES:
                if (db != null){
                    db.insert("saved_category", null, values);
                }
                // Same "_id"-based scheme as articles, but the segment is appended directly to
                // SavedCategoryColumns.CONTENT_URI instead of going through a builder method.
                result = SavedCategoryColumns.CONTENT_URI.buildUpon()
                        .appendPath(String.valueOf((values != null ? values.get("_id") : null))).build();
                break;
            case SAVED_CATEGORY_RELATIONS:
                // Relations use the generated row id like categories and sections, not a supplied
                // "_id".
                Long srid =
                        db != null ? db.insert("saved_category_relation", null, values) : null;
                if (srid != null) {
                    if (srid <= 0L) {
                        throw new SQLException(
                                StringConcat.concatUri(uri, "Failed to insert row into "));
                    } else {
                        result = ContentUris.withAppendedId(SavedCategoryRelationContract.CONTENT_URI, srid);
                    }
                }
                break;
            case PODCAST_SHOWS:
                if (db != null){
                    db.insert("podcast_show", null, values);
                }
                result = PodcastShowColumns.buildShowUri(String.valueOf(values != null ? values.get("_id") : null));
                break;
            case PODCAST_EPISODES:
                if (db != null){
                    db.insert("podcast_episode", null, values);
                }
                result = PodcastEpisodeContract.buildEpisodeUri(String.valueOf(values != null ? values.get("_id") : null));
                break;

            default:
                Invariants.checkUnreachable(
                        StringConcat.concatUri(uri, "Unknown uri: "));
                return null;
        }
        // Reached for every matched table even when no database was open, so observers of the URI
        // are notified on each insert call.
        Context context = getContext();
        context.getContentResolver().notifyChange(uri, null);
        return result;
    }

    /**
     * Inserts each element of values into the matched table inside a single transaction, so the
     * batch is committed once instead of once per row, and observers are notified once per batch.
     */
    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values) {
        final SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getWritableDatabase() : null;
        int rowsAdded = 0;
        switch (uriMatcher.match(uri)) {
            case CATEGORIES:
                if (db != null) {
                    // A transaction begun here must be closed by the finally block below; a throw
                    // inside the loop, such as a null values array, then ends it without success
                    // and rolls back.
                    db.beginTransaction();
                }
                try {
                    for (ContentValues val : values) {
                        Long id = db != null ? db.insert("category", null, val) : null;
                        // SQLiteDatabase.insert reports a failed row as -1 and the loop continues,
                        // so three values with one failing constraint return 2 and still commit
                        // the other two.
                        if (id != null ? !id.equals(-1L) : true) {
                            rowsAdded++;
                        }
                    }
                    if (db != null) {
                        // Marked successful only after the whole loop, so endTransaction commits
                        // rows that did not fail and rolls back everything if the loop threw.
                        db.setTransactionSuccessful();
                    }
                } finally {
                    if (db != null) {
                        db.endTransaction();
                    }
                }
                // One notification per batch, sent after the transaction has ended.
                Context context = getContext();
                context.getContentResolver().notifyChange(uri, null);
                return rowsAdded;
            case SECTIONS:
                if (db != null) {
                    db.beginTransaction();
                }
                try {
                    for (ContentValues val : values) {
                        Long id = db != null ? db.insert("section", null, val) : null;
                        if (id != null ? !id.equals(-1L) : true) {
                            rowsAdded++;
                        }
                    }
                    if (db != null) {
                        db.setTransactionSuccessful();
                    }
                } finally {
                    if (db != null) {
                        db.endTransaction();
                    }
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return rowsAdded;
            case ARTICLES:
                if (db != null) {
                    db.beginTransaction();
                }
                try {
                    for (ContentValues val : values) {
                        Long id = db != null ? db.insert("article", null, val) : null;
                        if (id != null ? !id.equals(-1L) : true) {
                            rowsAdded++;
                        }
                    }
                    if (db != null) {
                        db.setTransactionSuccessful();
                    }
                } finally {
                    if (db != null) {
                        db.endTransaction();
                    }
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return rowsAdded;
            case SAVED_CATEGORIES:
                if (db != null) {
                    db.beginTransaction();
                }
                try {
                    for (ContentValues val : values) {
                        Long id = db != null ? db.insert("saved_category", null, val) : null;
                        if (id != null ? !id.equals(-1L) : true) {
                            rowsAdded++;
                        }
                    }
                    if (db != null) {
                        db.setTransactionSuccessful();
                    }
                } finally {
                    if (db != null) {
                        db.endTransaction();
                    }
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return rowsAdded;
            case SAVED_CATEGORY_RELATIONS:
                if (db != null) {
                    db.beginTransaction();
                }
                try {
                    for (ContentValues val : values) {
                        Long id = db != null ? db.insert("saved_category_relation", null, val) : null;
                        if (id != null ? !id.equals(-1L) : true) {
                            rowsAdded++;
                        }
                    }
                    if (db != null) {
                        db.setTransactionSuccessful();
                    }
                } finally {
                    if (db != null) {
                        db.endTransaction();
                    }
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return rowsAdded;
            case PODCAST_SHOWS:
                if (db != null) {
                    db.beginTransaction();
                }
                try {
                    for (ContentValues val : values) {
                        Long id = db != null ? db.insert("podcast_show", null, val) : null;
                        if (id != null ? !id.equals(-1L) : true) {
                            rowsAdded++;
                        }
                    }
                    if (db != null) {
                        db.setTransactionSuccessful();
                    }
                } finally {
                    if (db != null) {
                        db.endTransaction();
                    }
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return rowsAdded;
            case PODCAST_EPISODES:
                if (db != null) {
                    db.beginTransaction();
                }
                try {
                    for (ContentValues val : values) {
                        Long id = db != null ? db.insert("podcast_episode", null, val) : null;
                        if (id != null ? !id.equals(-1L) : true) {
                            rowsAdded++;
                        }
                    }
                    if (db != null) {
                        db.setTransactionSuccessful();
                    }
                } finally {
                    if (db != null) {
                        db.endTransaction();
                    }
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return rowsAdded;
            default:
                // ContentProvider's default bulkInsert calls insert once per element, so unmatched
                // URIs reach insert's default branch for each value.
                return super.bulkInsert(uri, values);
        }
    }

    /**
     * Each case opens the readable database in its own block so the local name db can repeat.
     * Whole-table routes pass the caller's selection, arguments and sort order through unchanged;
     * single-row and filtered routes replace the selection with one built from the URI and keep
     * only projection and sortOrder.
     */
    @Override
    
    public final Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case CATEGORIES:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                cursor = db != null ? db.query("category", projection, selection, selectionArgs,
                        null, null, sortOrder) : null;
            }
            break;

            case CATEGORIES_ID:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                // ContentUris.parseId reads the last segment as a long, which "#" guarantees is
                // digits; category/7 becomes _id = '7'.
                cursor = db != null
                        ? db.query("category", projection,
                            "_id = '"
                                    + ContentUris.parseId(uri) + '\'',
                        null, null, null, sortOrder) : null;
            }
            break;
            case SECTIONS:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                cursor = db != null ? db.query("section", projection, selection,
                        selectionArgs, null, null, sortOrder) : null;
            }
            break;
            case SECTIONS_BY_CATEGORY:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                if (db != null) {
                    // For section/category/5, getPathSegments gives [section, category, 5], so
                    // index 2 supplies "5" and is_news is fixed to "0". Without a database the
                    // cursor stays null.
                    cursor = db.query("section", projection,
                            "category_id = ? AND is_news = ?",
                            new String[]{uri.getPathSegments().get(2), "0"}, null, null,
                            sortOrder);
                }
            }
            break;
            case ARTICLES:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                cursor = db != null
                        ? db.query("article",
                        projection, selection, selectionArgs,
                        null, null, sortOrder) : null;
            }
            break;
            case ARTICLES_URL:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                // For article/abc the segments are [article, abc], so index 1 supplies "abc" as
                // the _id argument.
                cursor = db != null
                        ? db.query("article",
                        projection, "_id = ?",
                        new String[]{uri.getPathSegments().get(1)}, null,
                        null, sortOrder) : null;
            }
            break;
            case ARTICLES_BY_URL:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                // Index 2 is the URL segment; getPathSegments returns it decoded, so slashes
                // inside the URL must be percent-encoded to keep it in one segment.
                cursor = db != null
                        ? db.query("article",
                        projection, "url = ?",
                        new String[]{uri.getPathSegments().get(2)}, null, null,
                        sortOrder) : null;
            }
            break;
            case SAVED_CATEGORIES:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                cursor = db != null ? db.query("saved_category", projection, selection,
                        selectionArgs, null, null, sortOrder) : null;
            }
            break;
            case SAVED_CATEGORIES_ARTICLE_ID:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                cursor = db != null
                        ? db.query("saved_category",
                        projection, "_id = ?",
                        new String[]{uri.getPathSegments().get(1)}, null, null,
                        sortOrder) : null;
            }
            break;

            case SAVED_CATEGORY_RELATIONS:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                cursor = db != null ? db.query("saved_category_relation", projection, selection,
                        selectionArgs, null, null, sortOrder) : null;
            }
            break;
            case SAVED_CATEGORY_RELATIONS_CATEGORY_ID:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                // For saved_category_relation/saved_category/9, index 2 gives "9" for
                // saved_category_id.
                cursor = db != null
                        ? db.query("saved_category_relation",
                        projection, "saved_category_id = ?",
                        new String[]{uri.getPathSegments().get(2)}, null, null,
                        sortOrder) : null;
            }
            break;
            case PODCAST_SHOWS:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                cursor = db != null ? db.query("podcast_show", projection, selection,
                        selectionArgs, null, null, sortOrder) : null;
            }
            break;
            case PODCAST_SHOWS_ID:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                cursor = db != null
                        ? db.query("podcast_show",
                        projection, "_id = ?",
                        new String[]{uri.getPathSegments().get(1)}, null, null,
                        sortOrder) : null;
            }
            break;
            case PODCAST_EPISODES:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                cursor = db != null ? db.query("podcast_episode", projection, selection,
                        selectionArgs, null, null, sortOrder) : null;
            }
            break;
            case PODCAST_EPISODES_ID:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                cursor = db != null
                        ? db.query("podcast_episode",
                        projection, "_id = ?",
                        new String[]{uri.getPathSegments().get(1)}, null, null,
                        sortOrder) : null;
            }
            break;
            case PODCAST_EPISODES_BY_SHOW_ID:
            {
                SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getReadableDatabase() : null;
                // For podcast_episode/podcast_show/12, index 2 gives "12" as the show_id argument.
                cursor = db != null
                        ? db.query("podcast_episode",
                        projection, "show_id = ?",
                        new String[]{uri.getPathSegments().get(2)}, null, null,
                        sortOrder) : null;
            }
            break;
            default:
                Invariants.checkUnreachable(
                        StringConcat.concatUri(uri, "Unknown uri: "));
                return null;
        }
        // Registers the cursor on the request URI so a later notifyChange from a write on that URI
        // reaches its observers; a null cursor is returned without registration.
        if (cursor != null) {
            Context contextCr = getContext();
            cursor.setNotificationUri(contextCr.getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Updates only through whole-table URIs with the caller's selection; single-row URIs fall to
     * the default branch and return 0 if the unreachable check returns.
     */
    @Override
    public final int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        final SQLiteDatabase db = this.dbHelper != null ? this.dbHelper.getWritableDatabase() : null;
        Integer rowsUpdated;
        switch (uriMatcher.match(uri)) {
            case CATEGORIES:
                rowsUpdated = db != null
                        ? db.update("category", values,
                        selection, selectionArgs) : null;
                break;
            case SECTIONS:
                rowsUpdated = db != null ? db.update("section", values,
                        selection, selectionArgs) : null;
                break;
            case ARTICLES:
                rowsUpdated = db != null ? db.update("article", values,
                        selection, selectionArgs) : null;
                break;
            case SAVED_CATEGORIES:
                rowsUpdated = db != null
                        ? db.update("saved_category", values,
                        selection, selectionArgs) : null;
                break;

            case SAVED_CATEGORY_RELATIONS:
                rowsUpdated = db != null
                        ? db.update("saved_category_relation",
                        values, selection, selectionArgs) : null;
                break;
            case PODCAST_SHOWS:
                rowsUpdated = db != null
                        ? db.update("podcast_show", values,
                        selection, selectionArgs) : null;
                break;

            case PODCAST_EPISODES:
                rowsUpdated = db != null
                        ? db.update("podcast_episode", values,
                        selection, selectionArgs) : null;
                break;
            default:
                Invariants.checkUnreachable(
                        StringConcat.concatUri(uri, "Unknown uri: "));
                return 0;
        }
        // Unlike delete, there is no null-selection case: an update matching no rows sends
        // nothing, while a missing database still notifies.
        if (rowsUpdated == null || rowsUpdated != 0) {
            Context context = getContext();
            context.getContentResolver().notifyChange(uri, null);
        }
        // A missing database reports 0 updated rows.
        return rowsUpdated != null ? rowsUpdated : 0;
    }
}
