/*
 * A read-only content provider that answers queries with the current subscription status as a
 * cursor. Before building the cursor, query decodes the logged-in user saved in settings into
 * AppConstants.currentUser and reloads subscription settings. query ignores its URI and arguments,
 * while getType accepts only the subscription_entity path registered in the matcher. insert,
 * delete and update change nothing.
 */
package fr.fentefen.lefigarov3.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.data.model.SubscriptionStatus;
import fr.fentefen.lefigarov3.data.model.graphql.User;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.BundleRestorer;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.MiscUtils;

/**
 * A ContentProvider which exposes the current subscription status of the user as a cursor.
 */
public final class SubscriptionContentProvider extends ContentProvider {
    /**
     * Only subscription_entity is registered, with code 1. Every other URI matches NO_MATCH.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("fr.fentefen.lefigarov3.SubscriptionProvider", "subscription_entity", 1);
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String savedUser = getContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.settings.user_logged_new", null);
        // A missing or empty saved user leaves AppConstants.currentUser as it was rather than
        // clearing it.
        if (!TextUtils.isEmpty(savedUser)) {
            AppConstants.currentUser = (User) ConfigHolder.DEFAULT_CONFIG.decode(User.class, savedUser);
        }
        AppHelper.loadSubscriptionSettings(getContext());

        // The cursor is built only after the user and settings above are loaded, since the status
        // reads that shared state.
        return SubscriptionStatus.Companion.getSubscriptionStatus().getCursor();
    }

    @Override
    public final String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/fr.fentefen.lefigarov3.SubscriptionProvider.subscription_entity";
            default:
                // An unknown URI raises an IllegalArgumentException naming it. The null after it
                // is reached only if that helper returns.
                BundleRestorer.throwIllegalArgument(MiscUtils.concatUri(uri, "Unknown URI: "));
                return null;
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert returns null, and delete and update report 0 rows.
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
