/*
 * Runs database maintenance on the IntentService worker thread, one request at a time. The static
 * starters put an event code into Intent.EXTRA_TEXT and start the service. onHandleIntent reads
 * that code, takes the article database helper, and either prunes week-old articles, sections and
 * gazette cards or rewrites the ad ids stored on chosen categories. updateAdsIds(SQLiteDatabase)
 * can also be called directly with an already open database.
 */
package fr.fentefen.lefigarov3.data;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.Utils;

import java.util.concurrent.TimeUnit;

public class DatabaseService extends IntentService {
    private static final String TAG = DatabaseService.class.getSimpleName();

    private static final int REMOVED_OLD_CONTENT = 12;
    private static final int UPDATE_ADS_IDS = 16;

    private ArticleAbstractDatabaseHelper mOpenHelper;

    public DatabaseService() {
        super(TAG);
    }

    /**
     * Any exception from startService is swallowed, so the cleanup request is then dropped without
     * notice.
     */
    public static void removeOldContent(Context context) {
        try {
            Intent intent = new Intent(context, DatabaseService.class);
            intent.putExtra(Intent.EXTRA_TEXT, REMOVED_OLD_CONTENT);
            context.startService(intent);
        } catch (Exception ignore) {}
    }

    private void removeOldData() {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        try {
            // The cutoff is seven days before now. With now at 1,000,000,000 ms it is
            // 1,000,000,000 − 604,800,000 = 395,200,000, and rows updated before that are removed.
            long minValue = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7L);
            // Articles of category 1765 are kept whatever their age.
            String articles = "category_id != ? AND update_timestamp < ?";
            String[] articlesArgs = {String.valueOf(1765L), String.valueOf(minValue)};
            db.delete("article", articles, articlesArgs);
            String section = "update_timestamp < ?";
            String[] sectionArgs = { String.valueOf(minValue) };
            db.delete("section", section, sectionArgs);
            String cards = GazetteDatabaseContract.CardEntry.COLUMN_UPDATE_TIMESTAMP + " < ?";
            // Cards live in the gazette database, so they are deleted through the content
            // provider, reusing the section cutoff argument. The provider notifies card observers
            // when rows go away.
            getContentResolver().delete(GazetteDatabaseContract.CardEntry.CONTENT_URI, cards, sectionArgs);
        } catch (Exception e) {
            Utils.handleException(e);
        }
    }

    private void updateAdsIds() {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        updateAdsIds(db);
    }

    /**
     * Unlike removeOldContent, this lets an exception from startService reach the caller.
     */
    public static void updateAdsIds(Context context) {
        Intent intent = new Intent(context, DatabaseService.class);
        intent.putExtra(Intent.EXTRA_TEXT, UPDATE_ADS_IDS);
        context.startService(intent);
    }

    /**
     * Writes the default id for each of seven ad slots, from AdsUtils.getNexusDefaultId with
     * indices 0 to 6, into every matching category row. Failures go to Utils.handleException
     * instead of being thrown.
     */
    public static void updateAdsIds(SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put("nexus_article_banner_id", AdsUtils.getNexusDefaultId(6));
            values.put("nexus_article_block_id", AdsUtils.getNexusDefaultId(0));
            values.put("nexus_article_block2_id", AdsUtils.getNexusDefaultId(1));
            values.put("nexus_native_id", AdsUtils.getNexusDefaultId(5));
            values.put("nexus_interstitial_id", AdsUtils.getNexusDefaultId(2));
            values.put("nexus_hp_block_id", AdsUtils.getNexusDefaultId(3));
            values.put("nexus_hp_block2_id", AdsUtils.getNexusDefaultId(4));
            // Matches the six listed category ids plus every id from 1000001 upward.
            String categorySelection = "_id = ? OR "
                    + "_id = ? OR "
                    + "_id = ? OR "
                    + "_id = ? OR "
                    + "_id = ? OR "
                    + "_id = ? OR "
                    + "_id >= ?";
            String[] categorySelectionArgs = {String.valueOf(1768L), String.valueOf(1770L), String.valueOf(1771L),
                    String.valueOf(1773L), String.valueOf(1774L), String.valueOf(1775L), String.valueOf(1000001L)};
            db.update("category", values, categorySelection, categorySelectionArgs);
        } catch (Exception e) {
            Utils.handleException(e);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;

        // The helper is fetched again for each intent, before either task uses it.
        mOpenHelper = ArticleDatabaseHelper.getInstance(this);
        // A missing extra reads as 0 and, like any other unknown code, ends in an
        // UnsupportedOperationException.
        int eventType = intent.getIntExtra(Intent.EXTRA_TEXT, 0);
        switch (eventType) {
            case REMOVED_OLD_CONTENT:
                removeOldData();
                break;
            case UPDATE_ADS_IDS:
                updateAdsIds();
                break;
            default:
                throw new UnsupportedOperationException("DatabaseService hasn't recognized: " + eventType);
        }
    }
}
