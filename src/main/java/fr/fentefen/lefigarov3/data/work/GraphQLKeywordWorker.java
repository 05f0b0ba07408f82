/*
 * Fetches one page of resources linked to a keyword url and passes them to SectionStore.
 * Companion.scheduleWork stores the url and offset in the input data. doWork sends both, with a
 * fixed limit of 20 and the domain names from ReaderHelpers, to getKeywordAssociatedResources. It
 * picks the item list according to whether this is the first page, then replaces the section's
 * loading items with the result.
 */
package fr.fentefen.lefigarov3.data.work;

import androidx.work.WorkManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Data;
import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.helper.KeywordAssociatedResourceResponse;

import java.util.ArrayList;
import java.util.List;

import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.ReaderHelpers;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.SectionStore;

public final class GraphQLKeywordWorker extends Worker {
    
    public GraphQLKeywordWorker(Context context, WorkerParameters params) {
        super(context, params);
    }
    
    @Override
    public Result doWork() {
        final String url = getInputData().getString("url");
        // A missing offset defaults to 0, which selects the first-page branch below.
        final int offset = getInputData().getInt("offset", 0);
        if (url != null && url.length() != 0) {
            // Example: url "k" and offset 40 give {"url": "k","limit": 20,"offset": 40,"domains":
            // [names]}, where the names come from ReaderHelpers.getCategoryNamesList.
            final KeywordAssociatedResourceResponse resp = ApiService.graphQlService.getKeywordAssociatedResources(String.format("{\n" +
                    "\"url\": \"%s\"," +
                    "\"limit\": %d," +
                    "\"offset\": %d," +
                    "\"domains\": [%s]\n" +
                    "}", url, 20, offset, ReaderHelpers.getCategoryNamesList())).execute().body;
            final Context ctx = getApplicationContext();
            final List articles = resp != null ? resp.getArticles() : null;
            ArrayList<HPItem> items;
            // The first page takes getAllHpItems, and later pages take only getArticleHPItems.
            if (offset == 0) {
                items = resp != null ? resp.getAllHpItems() : null;
            } else {
                items = resp != null ? resp.getArticleHPItems() : null;
            }
            // A null response still reaches this call, with an empty list and null articles, so
            // the loading items are replaced either way.
            SectionStore.replaceLoadingItems(ctx,
                    items != null ? items : new ArrayList<>(),
                    articles,
                    74112L,
                    offset);
        }
        
        // There is no try block, so an exception from the request leaves doWork without reaching
        // this return.
        return Result.success();
    }

    /** Queues the worker for the keyword url and offset, under the name Java callers use. */
    public static final class Companion {
        /**
         * The keys match those read in doWork, and an offset of 0 requests the first page.
         */
        public static void scheduleWork(String url, int offset) {
            Data input = new Data.Builder()
                    .putString("url", url)
                    .putInt("offset", offset)
                    .build();
            WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(GraphQLKeywordWorker.class).setInputData(input).build());
        }
    }
}
