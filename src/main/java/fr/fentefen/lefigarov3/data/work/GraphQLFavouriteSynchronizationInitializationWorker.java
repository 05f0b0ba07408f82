/*
 * Copies the ids and favourite time stamps of locally saved favourite articles into
 * AppConstants.sectionCache and a preferences file for the not-logged-in user. It then queues
 * GraphQLFavouriteSynchronizationMainWorker with mode 2. On the first pass, before the
 * "initialization_done" preference is set, all favourites replace the cache, and the preference is
 * set only if the query succeeded. Later passes first call AppHelper.loadFavouritesForUser, then
 * add only the favourites without a server id that the cache lacks. The static initializing flag
 * stops the first pass from running twice in one process. The main worker is queued only while
 * AppConstants.initialized2 is true.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.Data;
import evdarix.milibrisreader.Logger2;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.WorkDataHelper;
import evdarix.milibrisreader.WorkManagerHolder;
import evdarix.milibrisreader.WorkRequest;

public final class GraphQLFavouriteSynchronizationInitializationWorker extends Worker {
    /**
     * Process-wide and not persisted. initializing is reset only when the first-pass query fails,
     * so once the copy runs, later first-pass runs in the same process skip it.
     */
    public static boolean initializing;
    /**
     * Set to true at the end of the incremental branch, and of the first pass when it actually
     * runs; nothing here resets it.
     */
    public static boolean initialized;

    public GraphQLFavouriteSynchronizationInitializationWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // The done flag is kept in the "fr.fentefen.lefigarov3.data" preferences, so unlike the
        // static flags it survives a restart.
        SharedPreferences reader = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        boolean initializationDone = reader.getBoolean("fr.fentefen.lefigarov3.data.favourite_synchronization_initialization_done", false);
        if (!initializationDone)
        {
            // If initializing is already set, this run copies nothing but still reaches the
            // main-worker step below.
            if (!initializing) {
                initializing = true;
                boolean queryFailed = false;
                Context context = getApplicationContext();
                Map<String, Long> favourites = new HashMap<>();
                Cursor cursor = null;
                try
                {
                    // Every favourite counts here, whether or not it already has a server id.
                    String selection2 = "favourite_timestamp > ? ";
                    String[] args = new String[] {String.valueOf(0)};
                    cursor = context.getContentResolver().query(ArticleColumns.CONTENT_URI, new String[] {"favourite_timestamp", "_id"}, selection2, args, null);
                    String category;
                    if (cursor != null && cursor.isClosed() == false) {
                        // Column 0 is favourite_timestamp and column 1 is _id, following the order
                        // of the projection.
                        for (boolean hasFirst = cursor.moveToFirst(); hasFirst && !cursor.isAfterLast(); hasFirst = cursor.moveToNext()) {
                            category = cursor.getString(1);
                            favourites.put(category, cursor.getLong(0));
                        }
                    }
                }
                catch (Exception exception)
                {
                    // A failed query blocks both the copy and the done flag; any partial results
                    // in the map are dropped as well.
                    queryFailed = true;
                    if (context != null && context.getApplicationContext() instanceof AppApplication) {
                        LeFenbelixApplication app = (LeFenbelixApplication) context.getApplicationContext();
                        AppHelper.logError(exception);
                    }
                }
                finally
                {
                    if (cursor != null)
                        cursor.close();
                }
                context = getApplicationContext();
                // The login is a fixed literal, so the isEmpty check always passes and the copy
                // depends on the query result and AppConstants.initialized2.
                String login = "not_logged_user";
                if (!queryFailed && context != null && !TextUtils.isEmpty(login) && AppConstants.initialized2)
                {
                    SharedPreferences.Editor writer = context.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_send_add_not_logged_user", Context.MODE_PRIVATE).edit();
                    AppConstants.pendingDeeplink = login;
                    // The cache is cleared before it is filled, so it holds exactly the favourites
                    // read above; the preferences file is only added to, never cleared.
                    AppConstants.sectionCache.clear();
                    AppConstants.sectionCache.putAll(favourites);
                    for (String key : favourites.keySet())
                    {
                        // The cast unboxes the Long; the values come from getLong, so none is
                        // null.
                        writer.putLong(key, (long) favourites.get(key));
                    }
                    writer.apply();
                }
                // The done flag is set even when initialized2 was false and nothing was copied, so
                // later runs take the incremental branch.
                if (!queryFailed) {
                    SharedPreferences.Editor writer =  getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit();
                    writer.putBoolean("fr.fentefen.lefigarov3.data.favourite_synchronization_initialization_done", true).apply();
                } else {
                    // Clearing initializing lets a later run in this process retry the first pass.
                    initializing = false;
                }
                initialized = true;
            }
        }
        else
        {
            // Runs before the query, with the same fixed login that appears in the preferences
            // file name.
            AppHelper.loadFavouritesForUser(getApplicationContext(), "not_logged_user");
            Context context = getApplicationContext();
            Map<String, Long> favourites = new HashMap<>();
            Cursor cursor = null;
            try
            {
                // Only favourites not yet linked to a server id, stored as NULL or an empty
                // string, are collected.
                String selection = "favourite_timestamp > ? AND (favourite_server_id IS NULL OR favourite_server_id = ?)";
                String[] args = new String[] {String.valueOf(0), ""};
                cursor = context.getContentResolver().query(ArticleColumns.CONTENT_URI, new String[] {"favourite_timestamp", "_id"}, selection, args, null);
                String category;
                if (cursor != null && cursor.isClosed() == false) {
                    for (boolean hasFirst = cursor.moveToFirst(); hasFirst && !cursor.isAfterLast(); hasFirst = cursor.moveToNext()) {
                        category = cursor.getString(1);
                        favourites.put(category, cursor.getLong(0));
                    }
                }
            }
            catch (Exception exception)
            {
                if (context != null && context.getApplicationContext() instanceof AppApplication) {
                    LeFenbelixApplication app = (LeFenbelixApplication) context.getApplicationContext();
                    AppHelper.logError(exception);
                }
            }
            finally
            {
                if (cursor != null)
                    cursor.close();
            }
            context = getApplicationContext();
            String login = "not_logged_user";
            // Additions happen only when pendingDeeplink holds the same fixed login, as the first
            // pass sets it, and initialized2 holds.
            if (context != null && login.equals(AppConstants.pendingDeeplink) && AppConstants.initialized2)
            {
                SharedPreferences.Editor writer = context.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_send_add_not_logged_user", Context.MODE_PRIVATE).edit();
                for (String key : favourites.keySet())
                {
                    // Ids already in the cache keep their time stamp; for example, a cache of
                    // {"a":5} and a query of {"a":9,"b":7} add only "b" with 7 to both the cache
                    // and the preferences.
                    if (!AppConstants.sectionCache.containsKey(key))
                    {
                        AppConstants.sectionCache.put(key, favourites.get(key));
                        writer.putLong(key, favourites.get(key));
                    }
                }
                writer.apply();
            }

            initialized = true;
        }
        // Reached after either branch, including when another run is already initializing.
        if (AppConstants.initialized2) {
            Map<String, Object> inputMap = new LinkedHashMap<>();
            inputMap.put("mode", 2);
            Data workData = new Data(inputMap);
            WorkDataHelper.validate(workData);
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLFavouriteSynchronizationMainWorker.class);
            builder.workSpec.input = workData;
            ((Set) builder.tags).add("GraphQLFavouriteSynchronizationMainWorker");
            WorkRequest request = builder.build();
            WorkManagerHolder holder = WorkManagerHolder.getInstance();
            if (holder == null) {
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return null;
            }

            holder.enqueue(request);
        }
        // Success is reported whether the copy ran, was skipped or failed on its query.
        return Result.success();
    }
}
