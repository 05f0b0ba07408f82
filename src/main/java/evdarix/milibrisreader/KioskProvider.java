package evdarix.milibrisreader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import fr.fentefen.lefigarov3.data.database.KioskDatabaseHelper;

/**
 * Content provider of the kiosk issues: the "issue" table of the kiosk database, under the
 * authority KioskContract builds its URIs on.
 */
public final class KioskProvider extends ContentProvider {
    public static final String AUTHORITY = "fr.fentefen.lefigarov3.kiosk";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    public static final String PATH = "issue";

    private static final int ISSUES = 100;
    private static final int ISSUE_ID = 101;
    private static final int MAGAZINE_ISSUES = 102;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, PATH, ISSUES);
        MATCHER.addURI(AUTHORITY, PATH + "/" + PATH + "/*", MAGAZINE_ISSUES);
        MATCHER.addURI(AUTHORITY, PATH + "/*", ISSUE_ID);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SQLiteDatabase database() {
        return KioskDatabaseHelper.Companion.getInstance(getContext()).getWritableDatabase();
    }

    /** Adds the row filter the URI names (issue id or magazine id) to the caller's selection. */
    private static String[] filter(Uri uri, String selection, String[] selectionArgs, StringBuilder where) {
        String column;
        switch (MATCHER.match(uri)) {
            case ISSUES:
                where.append(selection == null ? "" : selection);
                return selectionArgs;
            case ISSUE_ID:
                column = "_id";
                break;
            case MAGAZINE_ISSUES:
                column = "parentId";
                break;
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        where.append(column).append(" = ?");
        if (selection != null) {
            where.append(" AND (").append(selection).append(')');
        }
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[extra + 1];
        args[0] = uri.getLastPathSegment();
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        StringBuilder where = new StringBuilder();
        String[] args = filter(uri, selection, selectionArgs, where);
        Cursor cursor = database().query(PATH, projection, where.length() == 0 ? null : where.toString(), args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String kind = MATCHER.match(uri) == ISSUE_ID ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return kind + AUTHORITY + "/" + PATH;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database().insertWithOnConflict(PATH, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        String issueId = values.getAsString("_id");
        return BASE_CONTENT_URI.buildUpon().appendPath(PATH).appendPath(issueId != null ? issueId : String.valueOf(id)).build();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        StringBuilder where = new StringBuilder();
        String[] args = filter(uri, selection, selectionArgs, where);
        int count = database().delete(PATH, where.length() == 0 ? null : where.toString(), args);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        StringBuilder where = new StringBuilder();
        String[] args = filter(uri, selection, selectionArgs, where);
        int count = database().update(PATH, values, where.length() == 0 ? null : where.toString(), args);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
