/*
 * Runs the app's local database jobs for articles, favourites, saved categories, sections and
 * categories on the IntentService worker thread, off the caller's thread. Static helpers build an
 * Intent whose int extra "android.intent.extra.TEXT" picks a job and whose other extras carry its
 * arguments, then start the service. onHandleIntent switches on that code, edits the SQLite tables
 * through a ReaderDatabase helper, and then notifies content URIs or sends local broadcasts so
 * observers can reload. Some jobs also queue one-time work requests or rewrite the shared
 * NewsCache maps and the event subscription settings. Exceptions inside a job are caught and
 * logged when the application is an AppContextProvider, so callers get no result or error back.
 */
package fr.fentefen.lefigarov3.data;

import evdarix.milibrisreader.BookletRepository;
import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.Event;
import fr.fentefen.lefigarov3.data.model.SectionInfo;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.SavedCategory;
import fr.fentefen.lefigarov3.data.work.GraphQLArticleWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLMaUneWorker;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.MiscUtils;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.NewsCache;
import evdarix.milibrisreader.ReaderAppHost;
import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.SectionStore;
import evdarix.milibrisreader.DatabaseHost;
import evdarix.milibrisreader.SavedCategoryColumns;
import evdarix.milibrisreader.Invariants;
import evdarix.milibrisreader.IllegalStateLogger;
import evdarix.milibrisreader.SavedCategoryRelationContract;
import evdarix.milibrisreader.BaseContract;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.SectionColumns;
import evdarix.milibrisreader.ArticleDatabaseHelper;
import evdarix.milibrisreader.WorkRequestHelper;
import evdarix.milibrisreader.ArticleSync;
import evdarix.milibrisreader.StringUtils;
import evdarix.milibrisreader.WorkRequest;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.WorkData;
import evdarix.milibrisreader.WorkManagerHolder;
import evdarix.milibrisreader.BroadcastManager;
import evdarix.milibrisreader.AppContextProvider;

/**
 * Intents queued to one service instance are handled one after another on its worker thread, so
 * the jobs in onHandleIntent never overlap each other; resetCategorySections, being static, can
 * also be called directly on any thread.
 */
public class ArticleDatabaseService extends IntentService {
    /**
     * Equals the fallback job code that onHandleIntent reads when no code is given; that value
     * matches no case and ends in the default branch, which only logs it.
     */
    public static final int DEFAULT_ACTION = 0;
    /**
     * Reassigned from the factory at the start of every intent when the application is a
     * ReaderAppHost; if that check fails, the value from an earlier intent, or null, is kept. Jobs
     * 3, 10 and 17 open their own helper instead.
     */
    public ReaderDatabase databaseHelper;

    /**
     * The name passed to IntentService is used to name its worker thread.
     */
    public ArticleDatabaseService() {
        super("ArticleDatabaseService");
    }

    /**
     * Runs once per queued intent on the worker thread. It reads the job code, makes sure a
     * database helper exists, then runs one switch branch; every branch returns, so exactly one
     * job runs per intent. Any Throwable that escapes a branch, including one not caught by the
     * branch's own catch (Exception), is rethrown unchanged through sneakyRethrow.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        SQLiteDatabase writableDatabase;
        try {
            // A null intent carries no job code, so nothing is done.
            if (intent == null) {
                return;
            }
            if (getApplication() instanceof ReaderAppHost) {
                this.databaseHelper = ReaderDatabase.taskExecutor.create((LeFenbelixApplication) getApplication());
            }
            // The code defaults to 0 when the extra is missing; 0 matches no case, so such an
            // intent is only logged by the default branch.
            int intExtra = intent.getIntExtra("android.intent.extra.TEXT", 0);
            SQLiteOpenHelper sQLiteOpenHelper = this.databaseHelper;
            // Without a helper the intent is dropped before the switch, even for jobs 14, 19, 20
            // and 30, which never touch this helper.
            if (sQLiteOpenHelper == null) {
                return;
            }
            // i2 is the zero-based loop index shared by jobs 3, 8 and 22, and i3 is the one-based
            // position handed out by job 8; both start fresh for each intent.
            int i2 = 0;
            int i3 = 1;
            switch (intExtra) {
                // Job 1 marks the article read and updates every section row that lists it,
                // through markArticleRead.
                case 1:
                    markArticleRead(intent.getStringExtra("article_id"));
                    return;
                // Job 2 sets is_fully_read on one article by _id; no content URI is notified for
                // this change.
                case 2:
                    String stringExtra2 = intent.getStringExtra("article_id");
                    SQLiteDatabase writableDatabase3 = this.databaseHelper.getWritableDatabase();
                    try {
                        ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("is_fully_read", (Integer) 1);
                        writableDatabase3.update("article", contentValues2, "_id = ?", new String[]{stringExtra2});
                        return;
                    } catch (Exception e2) {
                        // Here and in the later catch blocks, the error is logged only when the
                        // application is an AppContextProvider and is otherwise dropped.
                        if (getApplication() instanceof AppContextProvider) {
                            AppHelper.logError(e2);
                            return;
                        }
                        return;
                    }
                // Job 3 favourites or unfavourites one article, and when a saved category is given
                // it also files the article under it or removes it from all categories.
                case 3:
                    String stringExtra3 = intent.getStringExtra("article_id");
                    String stringExtra4 = intent.getStringExtra("saved_category");
                    String stringExtra5 = intent.getStringExtra("saved_category_image");
                    boolean booleanExtra = intent.getBooleanExtra("article_favourite", false);
                    // This job opens its own database through the factory rather than
                    // databaseHelper, and is skipped when the application context is not a
                    // DatabaseHost.
                    if (getApplicationContext() instanceof DatabaseHost) {
                        writableDatabase = ReaderDatabase.taskExecutor.create((LeFenbelixApplication) getApplicationContext()).getWritableDatabase();
                    } else {
                        writableDatabase = null;
                    }
                    if (writableDatabase != null) {
                        try {
                            // Without a saved category only the favourite timestamp and its sync
                            // are updated. This is the path requestFavouriteArticle uses.
                            if (!TextUtils.isEmpty(stringExtra4)) {
                                // Favouriting: the relation row is inserted first. An existing
                                // category gets a new image only when a non-empty one was passed;
                                // a missing category is created with the passed image, which may
                                // be null.
                                if (booleanExtra) {
                                    ContentValues contentValues3 = new ContentValues();
                                    contentValues3.put("saved_category_id", stringExtra4);
                                    contentValues3.put("article_id", stringExtra3);
                                    writableDatabase.insert("saved_category_relation", null, contentValues3);
                                    SavedCategory savedCategory = BookletRepository.getSavedCategory(this, stringExtra4);
                                    if (savedCategory != null) {
                                        if (!TextUtils.isEmpty(stringExtra5)) {
                                            savedCategory.setImage(stringExtra5);
                                            writableDatabase.update("saved_category", savedCategory.getContentValues(), "_id = ? ", new String[]{stringExtra4});
                                        }
                                    } else {
                                        writableDatabase.insert("saved_category", null, new SavedCategory(stringExtra4, "Recipe", stringExtra5).getContentValues());
                                    }
                                } else {
                                    // Unfavouriting: for each category id that getSavedCategoryIds
                                    // returns for this article, the category image is recomputed
                                    // from the main media of the article found by
                                    // findSiblingArticleId, or set to null when there is no such
                                    // article, media or image. This runs before the article's
                                    // relation rows are deleted.
                                    ArrayList savedCategoryIds = BookletRepository.getSavedCategoryIds(this, stringExtra3);
                                    int size = savedCategoryIds.size();
                                    while (i2 < size) {
                                        String str = (String) savedCategoryIds.get(i2);
                                        i2++;
                                        String findSiblingArticleId = BookletRepository.findSiblingArticleId(this, str, stringExtra3);
                                        Article article;
                                        String image;
                                        if (!TextUtils.isEmpty(findSiblingArticleId)
                                                && (article = BookletRepository.getArticle(this, findSiblingArticleId)) != null
                                                && article.getMainMedia() != null
                                                && article.getMainMedia().getImage() != null) {
                                            image = article.getMainMedia().getImage().getUrl();
                                        } else {
                                            image = null;
                                        }
                                        BookletRepository.updateArticleImage(this, str, image);
                                    }
                                    writableDatabase.delete("saved_category_relation", "article_id = ?", new String[]{stringExtra3});
                                }
                            }
                            // Runs on both paths. The timestamp is the current time when
                            // favouriting and 0 otherwise, matching the 0 written by job 4;
                            // markUpdated then records the change for sync with the same flag.
                            ContentValues contentValues4 = new ContentValues();
                            contentValues4.put("favourite_timestamp", Long.valueOf(booleanExtra ? System.currentTimeMillis() : 0L));
                            writableDatabase.update("article", contentValues4, "_id = ?", new String[]{stringExtra3});
                            ArticleSync.markUpdated(stringExtra3, booleanExtra);
                            // Observers of the section for the fixed id 74092 and of the saved
                            // category list are both told to reload.
                            getContentResolver().notifyChange(SectionColumns.buildSectionUri(74092L), null);
                            getContentResolver().notifyChange(SavedCategoryColumns.CONTENT_URI, null);
                            return;
                        } catch (Exception e3) {
                            if (getApplicationContext() instanceof AppContextProvider) {
                                AppHelper.logError(e3);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                case 4:
                    // Job 4 clears several favourites at once. One ContentValues holding timestamp
                    // 0 is reused for every id; each id also loses all of its saved category
                    // relations and is marked unfavourited for sync. A null id array throws before
                    // the first update, and the catch logs it, leaving the tables unchanged.
                    String[] stringArrayExtra = intent.getStringArrayExtra("articles_ids");
                    SQLiteDatabase writableDatabase4 = this.databaseHelper.getWritableDatabase();
                    try {
                        ContentValues contentValues5 = new ContentValues();
                        contentValues5.put("favourite_timestamp", (Long) 0L);
                        for (String str2 : stringArrayExtra) {
                            writableDatabase4.update("article", contentValues5, "_id = ?", new String[]{str2});
                            writableDatabase4.delete("saved_category_relation", "article_id = ?", new String[]{str2});
                            ArticleSync.markUpdated(str2, false);
                        }
                        // The URIs and the favourites broadcast are sent once after the loop, not
                        // once per id.
                        getContentResolver().notifyChange(ArticleColumns.CONTENT_URI, null);
                        getContentResolver().notifyChange(SavedCategoryColumns.CONTENT_URI, null);
                        BroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction("fenbelix.action.broadcast_favourites_changed"));
                        return;
                    } catch (Exception e4) {
                        if (getApplication() instanceof AppContextProvider) {
                            AppHelper.logError(e4);
                            return;
                        }
                        return;
                    }
                case 5:
                    // Job 5 searches everything except recipes; job 18 runs the same search for
                    // recipes only, and both write to the same result section.
                    searchArticles(intent.getStringExtra("search"), false);
                    return;
                case 6:
                    // Job 6 deletes every section row of seven fixed category ids, the first being
                    // the id that searchArticles fills, then notifies the section URI of each id.
                    SQLiteDatabase writableDatabase6 = this.databaseHelper.getWritableDatabase();
                    try {
                        writableDatabase6.delete("section", "category_id = ?", new String[]{String.valueOf(74091L)});
                        writableDatabase6.delete("section", "category_id = ?", new String[]{String.valueOf(74094L)});
                        writableDatabase6.delete("section", "category_id = ?", new String[]{String.valueOf(74093L)});
                        writableDatabase6.delete("section", "category_id = ?", new String[]{String.valueOf(74107L)});
                        writableDatabase6.delete("section", "category_id = ?", new String[]{String.valueOf(74108L)});
                        writableDatabase6.delete("section", "category_id = ?", new String[]{String.valueOf(74112L)});
                        writableDatabase6.delete("section", "category_id = ?", new String[]{String.valueOf(74114L)});
                        getContentResolver().notifyChange(SectionColumns.buildSectionUri(74091L), null);
                        getContentResolver().notifyChange(SectionColumns.buildSectionUri(74093L), null);
                        getContentResolver().notifyChange(SectionColumns.buildSectionUri(74094L), null);
                        getContentResolver().notifyChange(SectionColumns.buildSectionUri(74107L), null);
                        getContentResolver().notifyChange(SectionColumns.buildSectionUri(74108L), null);
                        getContentResolver().notifyChange(SectionColumns.buildSectionUri(74112L), null);
                        getContentResolver().notifyChange(SectionColumns.buildSectionUri(74114L), null);
                        return;
                    } catch (Exception e6) {
                        if (getApplication() instanceof AppContextProvider) {
                            AppHelper.logError(e6);
                        }
                        return;
                    }
                case 8:
                    // Job 8 saves which categories the reader chose and in what order.
                    long[] longArrayExtra = intent.getLongArrayExtra("category_ids");
                    SQLiteDatabase writableDatabase7 = this.databaseHelper.getWritableDatabase();
                    try {
                        // Every category is first reset to unchosen with position 0. The same
                        // ContentValues, now with chosen 1, is then reused so that only
                        // user_position changes per id. For ids [12, 7], category 12 gets position
                        // 1 and category 7 gets position 2; any category not in the array stays
                        // unchosen. A null array throws after the reset and is logged, leaving all
                        // categories unchosen.
                        ContentValues contentValues6 = new ContentValues();
                        contentValues6.put("chosen", (Integer) 0);
                        contentValues6.put("user_position", (Integer) 0);
                        writableDatabase7.update("category", contentValues6, null, null);
                        contentValues6.put("chosen", (Integer) 1);
                        int length = longArrayExtra.length;
                        while (i2 < length) {
                            long j = longArrayExtra[i2];
                            contentValues6.put("user_position", Integer.valueOf(i3));
                            writableDatabase7.update("category", contentValues6, "_id = ?", new String[]{String.valueOf(j)});
                            i3++;
                            i2++;
                        }
                        // Only after the table is written are listeners told of the change and a
                        // one-time GraphQLMaUneWorker request queued.
                        BroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction("ma_une.category.changed"));
                        WorkRequest maUneRequest = new OneTimeWorkBuilder(GraphQLMaUneWorker.class).build();
                        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                        // A missing WorkManagerHolder throws here, but the catch below only logs
                        // it, so the new order stays saved while no work is queued.
                        if (workManager == null) {
                            throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                        }
                        workManager.enqueue(maUneRequest);
                        return;
                    } catch (Exception e7) {
                        if (getApplication() instanceof AppContextProvider) {
                            AppHelper.logError(e7);
                            return;
                        }
                        return;
                    }
                case 9:
                    // Job 9 deletes the active news sections (is_news 1, is_not_active 0) of one
                    // category; category 0 is used when the extra is missing. No URI is notified.
                    long longExtra = intent.getLongExtra("category_id", 0L);
                    SQLiteDatabase writableDatabase8 = this.databaseHelper.getWritableDatabase();
                    try {
                        writableDatabase8.delete("section", "category_id = ? AND is_news = ? AND is_not_active = ?", new String[]{String.valueOf(longExtra), String.valueOf(1), String.valueOf(0)});
                        return;
                    } catch (Exception e8) {
                        if (getApplication() instanceof AppContextProvider) {
                            AppHelper.logError(e8);
                            return;
                        }
                        return;
                    }
                case 10:
                    // Job 10 runs resetCategorySections on the worker thread; that method opens
                    // its own database and skips the job unless the application context is a
                    // ReaderAppHost.
                    resetCategorySections(this, intent.getLongExtra("category_id", 0L));
                    return;
                case 11:
                    // Job 11 deletes the active news sections of every category and then notifies
                    // the whole section URI.
                    SQLiteDatabase writableDatabase9 = this.databaseHelper.getWritableDatabase();
                    try {
                        writableDatabase9.delete("section", "is_news = ? AND is_not_active = ?", new String[]{String.valueOf(1), String.valueOf(0)});
                        getContentResolver().notifyChange(SectionColumns.CONTENT_URI, null);
                        return;
                    } catch (Exception e9) {
                        if (getApplication() instanceof AppContextProvider) {
                            AppHelper.logError(e9);
                            return;
                        }
                        return;
                    }
                case 14:
                    // The extras are read but no further action is taken
                    intent.getLongExtra("category_id", 0L);
                    intent.getBooleanExtra("subscribe", false);
                    return;
                case 15:
                    // Job 15 deletes the sections of two fixed category ids, clears push
                    // subscription, choice and position on every category, then clears favourite,
                    // favourite server id and both read flags on every article.
                    SQLiteDatabase writableDatabase13 = this.databaseHelper.getWritableDatabase();
                    try {
                        writableDatabase13.delete("section", "category_id = ?", new String[]{String.valueOf(74089L)});
                        writableDatabase13.delete("section", "category_id = ?", new String[]{String.valueOf(74090L)});
                        ContentValues contentValues10 = new ContentValues();
                        contentValues10.put("push_subscribe", Boolean.FALSE);
                        contentValues10.put("chosen", Boolean.FALSE);
                        contentValues10.put("user_position", (Integer) 0);
                        writableDatabase13.update("category", contentValues10, null, null);
                        // The values are cleared so that the category columns are not written into
                        // the article table by the next update.
                        contentValues10.clear();
                        contentValues10.put("favourite_timestamp", (Integer) 0);
                        contentValues10.put("favourite_server_id", (Integer) 0);
                        contentValues10.put("is_read", (Integer) 0);
                        contentValues10.put("is_fully_read", (Integer) 0);
                        writableDatabase13.update("article", contentValues10, null, null);
                        // Only the two section URIs whose rows were deleted are notified.
                        getContentResolver().notifyChange(SectionColumns.buildSectionUri(74089L), null);
                        getContentResolver().notifyChange(SectionColumns.buildSectionUri(74090L), null);
                    } catch (Exception e14) {
                        if (getApplication() instanceof AppContextProvider) {
                            AppHelper.logError(e14);
                        }
                    }
                    return;
                case 17:
                    String stringExtra7 = intent.getStringExtra("article_url");
                    boolean booleanExtra2 = intent.getBooleanExtra("article_favourite", false);
                    // As in job 3, a separate database is opened, and the job is skipped unless
                    // the application context is a DatabaseHost.
                    if (getApplicationContext() instanceof DatabaseHost) {
                        writableDatabase = ReaderDatabase.taskExecutor.create((LeFenbelixApplication) getApplicationContext()).getWritableDatabase();
                    } else {
                        writableDatabase = null;
                    }
                    if (writableDatabase != null) {
                        try {
                            ContentValues contentValues7 = new ContentValues();
                            contentValues7.put("favourite_timestamp", Long.valueOf(booleanExtra2 ? System.currentTimeMillis() : 0L));
                            // Articles are matched by url here, but the sync is keyed by the
                            // id looked up from that url.
                            writableDatabase.update("article", contentValues7, "url = ?", new String[]{stringExtra7});
                            ArticleSync.markUpdated(BookletRepository.findArticleIdByUrl(this, stringExtra7), booleanExtra2);
                            getContentResolver().notifyChange(SectionColumns.buildSectionUri(74092L), null);
                            getContentResolver().notifyChange(SavedCategoryColumns.CONTENT_URI, null);
                            return;
                        } catch (Exception e10) {
                            if (getApplicationContext() instanceof AppContextProvider) {
                                AppHelper.logError(e10);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                case 18:
                    // Job 18 runs the recipe-only search.
                    searchArticles(intent.getStringExtra("search"), true);
                    return;
                case 19:
                    // Job 19 rebuilds the cached event map from the JSON stored in settings; an
                    // empty or missing value leaves NewsCache.tokenMap and the subscriptions
                    // untouched.
                    String string = getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.settings.events_data", "");
                    if (!TextUtils.isEmpty(string)) {
                        // Parsing uses the type from EventMapTypeToken and happens before the old
                        // map is cleared, so if it throws, the exception leaves onHandleIntent
                        // with the cached map as it was.
                        Map map = (Map) ConfigHolder.DEFAULT_CONFIG.fromJson(string, new EventMapTypeToken().getType());
                        NewsCache.tokenMap.clear();
                        for (String str4 : (Set<String>) map.keySet()) {
                            // Only events whose isValid returns true are kept, so the cleanup that
                            // follows drops subscriptions to events that are invalid or gone from
                            // the stored data.
                            if (((Event) map.get(str4)).isValid()) {
                                NewsCache.tokenMap.put(str4, (Event) map.get(str4));
                            }
                        }
                        cleanupEventSubscriptions();
                        return;
                    }
                    return;
                case 20:
                    // Job 20 prunes subscriptions against whatever map is currently cached,
                    // without reloading it from settings.
                    cleanupEventSubscriptions();
                    return;
                case 21:
                    // Job 21 deletes saved categories. For each id the category row is deleted,
                    // the article ids linked to it are read through the provider URI built from
                    // the id, each of those articles gets favourite_timestamp 0, and only then are
                    // the category's relation rows deleted.
                    String[] stringArrayExtra2 = intent.getStringArrayExtra("saved_categories");
                    SQLiteDatabase writableDatabase11 = this.databaseHelper.getWritableDatabase();
                    ContentValues contentValues8 = new ContentValues();
                    contentValues8.put("favourite_timestamp", (Integer) 0);
                    Cursor cursor4 = null;
                    try {
                        for (String str5 : stringArrayExtra2) {
                            writableDatabase11.delete("saved_category", "_id = ?", new String[]{str5});
                            // The cursor variable is reused across ids, so the previous cursor is
                            // closed before it is replaced; the finally block closes the last one
                            // on every path.
                            if (cursor4 != null) {
                                cursor4.close();
                            }
                            Uri uri = BaseContract.BASE_URI.buildUpon().appendPath("saved_category").appendPath(str5).build();
                            cursor4 = getContentResolver().query(uri, new String[]{"article_id"}, null, null, null);
                            if (cursor4 != null && !cursor4.isClosed() && cursor4.moveToFirst()) {
                                while (!cursor4.isAfterLast()) {
                                    writableDatabase11.update("article", contentValues8, "_id = ?", new String[]{cursor4.getString(0)});
                                    cursor4.moveToNext();
                                }
                            }
                            writableDatabase11.delete("saved_category_relation", "saved_category_id = ?", new String[]{str5});
                        }
                        // Notifications are sent once, after all ids are handled.
                        getContentResolver().notifyChange(SavedCategoryColumns.CONTENT_URI, null);
                        getContentResolver().notifyChange(SectionColumns.buildSectionUri(74092L), null);
                        getContentResolver().notifyChange(SavedCategoryColumns.CONTENT_URI, null);
                    } catch (Exception e12) {
                        if (getApplication() instanceof AppContextProvider) {
                            AppHelper.logError(e12);
                        }
                    } finally {
                        if (cursor4 != null) {
                            cursor4.close();
                        }
                    }
                    return;
                case 22:
                    // Job 22 files several articles under one saved category, or, when the
                    // category is null, removes them from every category.
                    String[] stringArrayExtra3 = intent.getStringArrayExtra("articles_ids");
                    String stringExtra9 = intent.getStringExtra("saved_category");
                    SQLiteDatabase writableDatabase12 = this.databaseHelper.getWritableDatabase();
                    try {
                        if (stringExtra9 != null) {
                            for (String str6 : stringArrayExtra3) {
                                ContentValues contentValues9 = new ContentValues();
                                contentValues9.put("saved_category_id", stringExtra9);
                                contentValues9.put("article_id", str6);
                                writableDatabase12.insert("saved_category_relation", null, contentValues9);
                            }
                            // The category row is created only if it is still missing once the
                            // relations are inserted, and it gets an empty image.
                            if (BookletRepository.getSavedCategory(getApplicationContext(), stringExtra9) == null) {
                                writableDatabase12.insert("saved_category", null, new SavedCategory(stringExtra9, "Recipe", "").getContentValues());
                            }
                        } else {
                            // With a null category each article loses all of its relation rows;
                            // favourite timestamps are left as they are.
                            int length2 = stringArrayExtra3.length;
                            while (i2 < length2) {
                                writableDatabase12.delete("saved_category_relation", "article_id = ?", new String[]{stringArrayExtra3[i2]});
                                i2++;
                            }
                        }
                        getContentResolver().notifyChange(ArticleColumns.CONTENT_URI, null);
                        getContentResolver().notifyChange(SavedCategoryColumns.CONTENT_URI, null);
                        BroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction("fenbelix.action.broadcast_favourites_changed"));
                        return;
                    } catch (Exception e13) {
                        if (getApplication() instanceof AppContextProvider) {
                            AppHelper.logError(e13);
                            return;
                        }
                        return;
                    }
                case 30:
                    // Job 30 queues a GraphQLArticleWorker run for a url, with article_favourite
                    // true and a null resource_id; an empty or missing url does nothing.
                    String stringExtra10 = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(stringExtra10)) {
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        linkedHashMap.put("url", stringExtra10);
                        linkedHashMap.put("resource_id", null);
                        linkedHashMap.put("article_favourite", Boolean.TRUE);
                        WorkData workData = new WorkData(linkedHashMap);
                        // The data is stored through WorkRequestHelper and also set as the
                        // request's input before the request is built.
                        WorkRequestHelper.storeWorkData(workData);
                        OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLArticleWorker.class);
                        builder.workSpec.input = workData;
                        WorkRequest build = builder.build();
                        WorkManagerHolder workManagerHelper = WorkManagerHolder.getInstance();
                        // Unlike job 8, a missing WorkManagerHolder is only reported, not thrown,
                        // and the request is dropped.
                        if (workManagerHelper != null) {
                            workManagerHelper.enqueue(build);
                            return;
                        } else {
                            IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                            return;
                        }
                    }
                    return;
                default:
                    // Unknown codes, including the 0 used when the extra is missing, are only
                    // logged with the code appended.
                    Invariants.logMessage(MiscUtils.withPrefix(intExtra, "DatabaseService hasn't recognized: "));
                    return;
            }
        } catch (Throwable th) {
            // Rethrowing through sneakyRethrow lets checked and unchecked throwables leave
            // unchanged, without wrapping or a throws clause.
            throw sneakyRethrow(th);
        }
    }

    /**
     * The cast to the type parameter is erased at run time, so any Throwable is thrown as it is
     * while the compiler treats T as unchecked. The method never returns; the RuntimeException
     * return type only lets callers write throw sneakyRethrow(th) so the compiler sees that branch
     * end.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Queues job 22 for the article ids and saved category name; a null name means removal from
     * all categories. An empty list queues nothing, and a null list throws because size() is
     * called outside the try. Elements must be Strings for the array copy to succeed; that
     * failure, or any exception from startService, is swallowed and the request is silently
     * dropped.
     */
    public static void requestSaveArticles(FragmentActivity fragmentActivity, List arrayList, String str) {
        if (arrayList.size() > 0) {
            try {
                Intent intent = new Intent(fragmentActivity, ArticleDatabaseService.class);
                intent.putExtra("android.intent.extra.TEXT", 22);
                intent.putExtra("articles_ids", (String[]) arrayList.toArray(new String[arrayList.size()]));
                intent.putExtra("saved_category", str);
                fragmentActivity.startService(intent);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Unsubscribes from every subscribed event id that is no longer a key of NewsCache.tokenMap
     * and saves the remaining set. The stored set is copied so the instance returned by
     * SharedPreferences is not edited in place, and expired ids are collected first so
     * subscribedEvents is not changed while it is being iterated. With subscribed {a, b} and only
     * a in the map, b is passed to subscribeCategory with the event cache prefix and {a} is
     * written back.
     */
    public final void cleanupEventSubscriptions() {
        Context applicationContext = getApplicationContext();
        if (applicationContext != null) {
            TreeSet<String> subscribedEvents = new TreeSet<>();
            TreeSet<String> expiredEvents = new TreeSet<>();
            subscribedEvents.addAll(applicationContext.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    .getStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", new TreeSet<>()));
            for (String eventId : subscribedEvents) {
                if (!NewsCache.tokenMap.containsKey(eventId)) {
                    expiredEvents.add(eventId);
                }
            }
            for (String eventId : expiredEvents) {
                BaseDownloadService.subscribeCategory(StringUtils.concat(new StringBuilder(), AppConstants.eventCachePrefix, eventId), applicationContext, false, true);
                subscribedEvents.remove(eventId);
            }
            // The write is applied asynchronously, and it happens even when nothing expired,
            // rewriting the same set.
            applicationContext.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit()
                    .putStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", subscribedEvents).apply();
        }
    }

    /**
     * Sets is_read on the article, then for every section row whose article_ids text contains the
     * id, rebuilds the row as an HPItem, marks the article read on it, and writes it back by the
     * row's _id. Rows for which newInstance returns null are skipped. Exceptions are logged; any
     * other Throwable is rethrown after the cursor is closed.
     */
    public final void markArticleRead(String str) {
        SQLiteDatabase writableDatabase = this.databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_read", (Integer) 1);
                writableDatabase.update("article", contentValues, "_id = ?", new String[]{str});
                // Because of the surrounding %, the id may match anywhere in the stored text; for
                // id 42 the bound pattern is %42%.
                cursor = writableDatabase.query("section", null, "article_ids LIKE ?", new String[]{"%" + str + "%"}, null, null, null);
                if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        HPItem newInstance = HPItem.Companion.newInstance(cursor);
                        if (newInstance != null) {
                            newInstance.setReadArticle(str);
                            writableDatabase.update("section", newInstance.getUpdatedContentValues(), "_id = ?", new String[]{String.valueOf(newInstance.getId())});
                        }
                        cursor.moveToNext();
                    }
                }
                // Both the success path and the logged-failure path fall through to the single
                // cursor.close() below, and a null cursor returns early instead.
                if (cursor == null) {
                    return;
                }
            } catch (Exception e) {
                if (getApplication() instanceof AppContextProvider) {
                    AppHelper.logError(e);
                }
                if (cursor == null) {
                    return;
                }
            }
            cursor.close();
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Replaces the rows stored under category 74091 with the articles whose title or sub_title
     * contains the text: recipes only when z is true, everything but recipes when z is false.
     * Matches become HPItems that SectionStore.insertSectionItems writes as that category's
     * section rows. Exceptions are logged and the cursor is closed on every path.
     */
    public final void searchArticles(String str, boolean z) {
        SQLiteDatabase writableDatabase = this.databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            try {
                // The old results are deleted before the query runs, so if anything after this
                // throws, including a null search text at toLowerCase, the section is left empty.
                writableDatabase.delete("section", "category_id = ?", new String[]{String.valueOf(74091L)});
                // Searching "Tarte" with z true binds "%tarte%" to both title and sub_title and
                // compares type with RECIPE's string using =; with z false the same text is
                // compared using !=.
                String str2 = "%" + str.toLowerCase() + "%";
                cursor = writableDatabase.query("article", new String[]{"article_base"}, "(title LIKE ? OR sub_title LIKE ?) AND type" + (z ? " = ?" : " != ?"), new String[]{str2, str2, ArticleType.RECIPE.toString()}, null, null, null);
                ArrayList arrayList = new ArrayList();
                if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        Hashtable<String, String> cursorToMap = AppHelper.cursorToMap(cursor);
                        // Rows with an empty article_base, or whose JSON parses to null, are
                        // skipped; every other row becomes a NORMAL HPItem wrapping an
                        // ArticleBaseLinkProfile built from the parsed base and null.
                        if (!TextUtils.isEmpty(cursorToMap.get("article_base"))) {
                            ArticleBase articleBase = ConfigHolder.DEFAULT_CONFIG.fromJsonClass(ArticleBase.class, cursorToMap.get("article_base"));
                            if (articleBase != null) {
                                arrayList.add(new HPItem(HPItemType.NORMAL, new ArticleBaseLinkProfile(articleBase, null), null, null, null, null, null));
                            }
                        }
                        cursor.moveToNext();
                    }
                }
                // With no match, a single NO_SEARCH_RESULT item is stored, so insertSectionItems
                // always receives at least one item.
                if (arrayList.size() == 0) {
                    arrayList.add(new HPItem(HPItemType.NO_SEARCH_RESULT, null, null, null, null, null, null));
                }
                SectionStore.insertSectionItems(this, writableDatabase, arrayList, 74091L, new ArrayList(), 1);
                if (cursor == null) {
                    return;
                }
            } catch (Exception e) {
                if (getApplication() instanceof AppContextProvider) {
                    AppHelper.logError(e);
                }
                if (cursor == null) {
                    return;
                }
            }
            cursor.close();
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Queues job 4 for the given ids; a null or empty list queues nothing, and any exception while
     * building or starting the intent is swallowed.
     */
    public static void requestRemoveFavourites(Context context, List list) {
        if (list != null && list.size() > 0) {
            try {
                Intent intent = new Intent(context, ArticleDatabaseService.class);
                intent.putExtra("android.intent.extra.TEXT", 4);
                intent.putExtra("articles_ids", (String[]) list.toArray(new String[list.size()]));
                context.startService(intent);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Queues job 1 for one article; any failure to start the service is swallowed, so the read
     * flag may silently stay unset.
     */
    public static void requestArticleRead(Context context, String str) {
        try {
            Intent intent = new Intent(context, ArticleDatabaseService.class);
            intent.putExtra("android.intent.extra.TEXT", 1);
            intent.putExtra("article_id", str);
            context.startService(intent);
        } catch (Exception unused) {
        }
    }

    /** Removes the category's active news sections once its news card is closed (job 9). */
    public static void closeNews(Context context, long categoryId) {
        Intent intent = new Intent(context, ArticleDatabaseService.class);
        intent.putExtra("android.intent.extra.TEXT", 9);
        intent.putExtra("category_id", categoryId);
        // Unlike the request helpers, this does not catch a failure to start the service, so it
        // reaches the caller.
        context.startService(intent);
    }

    /**
     * Runs on the caller's thread against its own database from the factory, and only when the
     * application context is a ReaderAppHost. Active news sections of the category are deleted
     * first, then its inactive news sections are made active, so the rows just revived are not
     * removed by the delete. For category 5 with active row A and inactive row B, only B remains,
     * now active. The cached SectionInfo, if any, gets a news count of 0. Errors are logged, not
     * thrown.
     */
    public static void resetCategorySections(ContextWrapper contextWrapper, long j) {
        if (contextWrapper.getApplicationContext() instanceof ReaderAppHost) {
            SQLiteDatabase writableDatabase = ReaderDatabase.taskExecutor.create((LeFenbelixApplication) contextWrapper.getApplicationContext()).getWritableDatabase();
            try {
                writableDatabase.delete("section", "category_id = ? AND is_news = ? AND is_not_active = ?", new String[]{String.valueOf(j), String.valueOf(1), String.valueOf(0)});
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_not_active", String.valueOf(0));
                writableDatabase.update("section", contentValues, "category_id = ? AND is_news = ? AND is_not_active = ?", new String[]{String.valueOf(j), String.valueOf(1), String.valueOf(1)});
                // The cached entry is looked up again for the update; when the category has no
                // entry, the cache is left as it is.
                if (NewsCache.cacheMap.get(j) != null) {
                    ((SectionInfo) NewsCache.cacheMap.get(j)).setNumberOfNews(0);
                }
            } catch (Exception e) {
                if (contextWrapper.getApplicationContext() instanceof AppContextProvider) {
                    AppHelper.logError(e);
                }
            }
        }
    }

    /** Marks the article as read to its end (job 2). */
    public static void makeFullyReadArticle(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleDatabaseService.class);
        intent.putExtra("android.intent.extra.TEXT", 2);
        intent.putExtra("article_id", articleId);
        // As with the other helpers below, a failure to start the service is not caught and
        // reaches the caller.
        context.startService(intent);
    }

    /** Searches the stored articles, recipes aside, for the text (job 5). */
    public static void searchArticles(Context context, String search) {
        Intent intent = new Intent(context, ArticleDatabaseService.class);
        intent.putExtra("android.intent.extra.TEXT", 5);
        intent.putExtra("search", search);
        // Only job 5 is queued here, so the recipe-only search of job 18 can't be reached through
        // this helper.
        context.startService(intent);
    }

    /** Clears the stored sections of the search and the other built-in result lists (job 6). */
    public static void removeSearchArticles(Context context) {
        Intent intent = new Intent(context, ArticleDatabaseService.class);
        intent.putExtra("android.intent.extra.TEXT", 6);
        context.startService(intent);
    }

    /** Resets the chosen categories, favourites and read states (job 15). */
    public static void resetDataInDatabase(Context context) {
        Intent intent = new Intent(context, ArticleDatabaseService.class);
        intent.putExtra("android.intent.extra.TEXT", 15);
        context.startService(intent);
    }

    /** Marks the article with this url as a favourite or not (job 17). */
    public static void setFavouriteArticleByUrl(Context context, String url, boolean favourite) {
        Intent intent = new Intent(context, ArticleDatabaseService.class);
        intent.putExtra("android.intent.extra.TEXT", 17);
        intent.putExtra("article_url", url);
        intent.putExtra("article_favourite", favourite);
        context.startService(intent);
    }

    /** Stores the reader's chosen categories in this order (job 8). */
    public static void setUserCategoryPosition(Context context, long[] categoryIds) {
        Intent intent = new Intent(context, ArticleDatabaseService.class);
        intent.putExtra("android.intent.extra.TEXT", 8);
        // The array order becomes the stored user_position order, starting at 1.
        intent.putExtra("category_ids", categoryIds);
        context.startService(intent);
    }

    /**
     * Queues job 3 with a null saved category and image, so only the favourite timestamp, its sync
     * flag and the two notifications change. A failure to start the service reaches the caller,
     * unlike requestArticleRead.
     */
    public static void requestFavouriteArticle(Context context, String str, boolean z) {
        Intent intent = new Intent(context, ArticleDatabaseService.class);
        intent.putExtra("android.intent.extra.TEXT", 3);
        intent.putExtra("article_id", str);
        intent.putExtra("article_favourite", z);
        intent.putExtra("saved_category", (String) null);
        intent.putExtra("saved_category_image", (String) null);
        context.startService(intent);
    }
}
