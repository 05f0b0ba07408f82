/*
 * Builds the two "Ma Une" home sections from the locally stored categories flagged is_ma_une.
 * doWork reads those categories ordered by user position, collects their non-empty server ids, and
 * notes which ones are chosen. It sends the sorted ids to getMaUne. It then saves the list items
 * and the grid items as two home sections that share one article list, each filtered by the chosen
 * ids. When the request fails, it logs the error and calls notifyDownloadErrorIfEmpty for both
 * sections.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.graphql.helper.MaUneResponse;

import java.util.ArrayList;
import java.util.List;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.CategoryContract;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.ListUtils;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.SectionStore;

public final class GraphQLMaUneWorker extends Worker {
    
    public GraphQLMaUneWorker(Context context, WorkerParameters params) {
        super(context, params);
    }
    
    @Override
    public Result doWork() {
        Cursor c = null;
        Context ctx = getApplicationContext();
        ArrayList<Category> categories = new ArrayList<>();
        try {
            // Selects rows whose is_ma_une equals "1", sorted by user_position.
            c = ctx.getContentResolver().query(
                    CategoryContract.CONTENT_URI,
                    new String[]{
                            "server_id",
                            "chosen",
                            "user_position",
                            "position"},
                    "is_ma_une = ?",
                    new String[]{String.valueOf(1)},
                    "user_position");
            
            // Category.newInstance reads the row at the cursor's current position, so the cursor
            // is advanced only after each row has been turned into a Category.
            if (c != null && !c.isClosed() && c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    categories.add(Category.newInstance(c));
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            // Query errors are logged only when the application context is an AppApplication;
            // categories then holds whatever rows were read before the failure.
            if (ctx != null
                    && ctx.getApplicationContext() instanceof AppApplication) {
                AppHelper.logError(e);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        
        // With no categories no request is made, and the worker still returns success.
        if (categories.size() > 0) {
            ArrayList<String> idsRaw = new ArrayList<>();
            ArrayList<String> chosenIds = new ArrayList<>();
            for (Category category : categories) {
                // Categories with an empty server id are left out of both lists, so every chosen
                // id is also in idsRaw.
                if (!TextUtils.isEmpty(category.getServerId())) {
                    idsRaw.add(category.getServerId());
                    if (category.isChosen()) {
                        chosenIds.add(category.getServerId());
                    }
                }
            }
            // Only the request list is sorted: ids ["b","a"] are sent as ["a","b"], while
            // chosenIds keeps the user_position order.
            ListUtils.sort(idsRaw);
            try {
                // Example: sorted ids ["a","b"] give {"ids": ["a","b"]}, serialised by
                // ConfigHolder.DEFAULT_CONFIG.
                final MaUneResponse resp = ApiService.graphQlService.getMaUne(String.format("{\n" +
                        "\"ids\": %s}", ConfigHolder.DEFAULT_CONFIG.toJson(idsRaw))).execute().body;
                final Context context = getApplicationContext();
                // The chosen ids are passed to each getter, so the articles, list items and grid
                // items are all derived from the same selection.
                final ArrayList<Article> articles = resp != null ? resp.getArticles(chosenIds) : null;
                final List listItems = resp != null ? resp.getListItems(chosenIds) : null;
                final List gridItems = resp != null ? resp.getGridItems(chosenIds) : null;
                // Both sections receive the same articles list: the list items go to 74090L and
                // the grid items to 74089L, each with 1 as the last argument.
                SectionStore.saveHomeSection(
                        context,
                        listItems,
                        articles,
                        74090L,
                        1);
                SectionStore.saveHomeSection(
                        context,
                        gridItems,
                        articles,
                        74089L,
                        1);
            } catch (Exception e) {
                if (getApplicationContext() instanceof AppApplication) {
                    AppHelper.logError(e);
                }
                
                // Both sections are passed to notifyDownloadErrorIfEmpty, because the failed
                // request refreshed neither of them.
                SectionStore.notifyDownloadErrorIfEmpty(getApplicationContext(), 74089L);
                SectionStore.notifyDownloadErrorIfEmpty(getApplicationContext(), 74090L);
            }
        }
        
        // Success is returned after a failed request as well, once the error has been handled
        // above.
        return Result.success();
    }

    /** Queues the worker under the name Java callers use. */
    public static final class Companion {
        public static void scheduleWork() {
            // No input data is attached, because doWork reads everything it needs from the
            // category provider.
            WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(GraphQLMaUneWorker.class).build());
        }
    }
}
