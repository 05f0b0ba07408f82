/*
 * Exposes the card table of gazette.db as a content provider. URI_MATCHER sorts incoming URIs into
 * the whole table, one card by _id, or the cards of one category. Queries accept all three shapes,
 * while inserts, bulk inserts, updates and deletes act only on the whole-table URI. Writes call
 * notifyChange on the request URI, and query registers each returned cursor on its URI, so
 * observers hear of changes.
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

import androidx.annotation.NonNull;

public class GazetteDatabaseProvider extends ContentProvider {
    private static final String TAG = GazetteDatabaseProvider.class.getSimpleName();

    /**
     * Built during static initialization from the match codes below. They are compile-time
     * constants, so their position after this line does not matter.
     */
    private static final UriMatcher URI_MATCHER = buildUriMatcher();

    private static final int CARD = 600;
    private static final int CARD_ID = 601;
    private static final int CARD_WITH_CATEGORY = 602;

    private GazetteDatabaseHelper mOpenHelper;

    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = GazetteDatabaseContract.CONTENT_AUTHORITY;

        matcher.addURI(authority, GazetteDatabaseContract.PATH_CARD, CARD);
        // The # matches a numeric segment, so card/12 is one card while card/abc matches nothing.
        matcher.addURI(authority, GazetteDatabaseContract.PATH_CARD + "/#", CARD_ID);
        // Equals card/card/#, the shape built by buildCardCategory.
        matcher.addURI(authority, GazetteDatabaseContract.PATH_CARD + "/" + GazetteDatabaseContract.CardEntry.TABLE_NAME + "/#", CARD_WITH_CATEGORY);
        return matcher;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = URI_MATCHER.match(uri);
        int rowsInsert = 0;
        switch (match) {
            case CARD:
                // Inserts the whole batch in one transaction and sends one notification at the
                // end. A row whose insert returns -1 is skipped rather than aborting, and the
                // transaction still commits.
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert(GazetteDatabaseContract.CardEntry.TABLE_NAME, null, value) != -1) rowsInsert++;
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                // Other URIs use ContentProvider's default, which calls insert once per value, and
                // insert throws for these URIs.
                rowsInsert = super.bulkInsert(uri, values);
                break;
        }
        return rowsInsert;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = URI_MATCHER.match(uri);
        int rowsDeleted;
        switch (match) {
            case CARD:
                rowsDeleted = db.delete(GazetteDatabaseContract.CardEntry.TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // A null selection deletes every card, so observers are notified then even if the table
        // was already empty. Otherwise they are notified only when rows were removed.
        if (selection == null || rowsDeleted != 0) getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case CARD: return GazetteDatabaseContract.CardEntry.CONTENT_TYPE;
            case CARD_ID: return GazetteDatabaseContract.CardEntry.CONTENT_ITEM_TYPE;
            case CARD_WITH_CATEGORY: return GazetteDatabaseContract.CardEntry.CONTENT_TYPE;
            default: throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = URI_MATCHER.match(uri);
        Uri returnUri;
        switch (match) {
            case CARD:
                long id = db.insert(GazetteDatabaseContract.CardEntry.TABLE_NAME, null, values);
                // db.insert returns -1 on failure, and any id not above 0 is reported as an
                // SQLException instead of a URI.
                if (id > 0) returnUri = GazetteDatabaseContract.CardEntry.buildCardUri(id);
                else throw new SQLException("Failed to insert row into " + uri);
                break;
            default: throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return returnUri;
    }

    @Override
    public boolean onCreate() {
        // Only obtains the helper; gazette.db is opened on the first query or write.
        mOpenHelper = GazetteDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        switch (URI_MATCHER.match(uri)) {
            case CARD: {
                cursor = mOpenHelper.getReadableDatabase().query(
                        GazetteDatabaseContract.CardEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case CARD_ID: {
                cursor = mOpenHelper.getReadableDatabase().query(
                        GazetteDatabaseContract.CardEntry.TABLE_NAME,
                        projection,
                        GazetteDatabaseContract.CardEntry._ID + " = '" + ContentUris.parseId(uri) + "'",
                        null,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case CARD_WITH_CATEGORY: {
                cursor = mOpenHelper.getReadableDatabase().query(
                        GazetteDatabaseContract.CardEntry.TABLE_NAME,
                        projection,
                        GazetteDatabaseContract.CardEntry.COLUMN_CATEGORY_ID + " = ?",
                        new String[] {GazetteDatabaseContract.CardEntry.getCategoryFromUri(uri)},
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Ties the cursor to the request URI, so observers registered through it learn of later
        // notifyChange calls.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = URI_MATCHER.match(uri);
        int rowsUpdate;
        switch (match) {
            case CARD:
                rowsUpdate = db.update(GazetteDatabaseContract.CardEntry.TABLE_NAME, values, selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Unlike delete, an update that changes no rows sends no notification, even when the
        // selection is null.
        if (rowsUpdate != 0) getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdate;
    }
}
