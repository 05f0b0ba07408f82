/*
 * Fetches up to 30 tagged items from the GraphQL service, starting at an offset, and passes the
 * Article and HPItem lists to SectionStore.replaceLoadingItems under the section id from the
 * input. Companion.scheduleWork writes the "tag", "offset" and "category_id" keys that doWork
 * reads. A failed request is logged and reported to SectionStore for that section. doWork returns
 * success on every path.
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

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.helper.DataResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.TagResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.TagResourceResponse;

import java.util.ArrayList;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.SectionStore;

public final class GraphQLTagWorker extends Worker {
    public GraphQLTagWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        String tag = getInputData().getString("tag");
        // section id, 74094 when missing
        long sectionId = getInputData().getLong("category_id", 74094L);
        // Sent unchanged as the service offset, counted in items rather than pages; a caller
        // paging by the limit of 30 passes 0, 30, 60.
        int offset = getInputData().getInt("offset", 0);

        // A null or empty tag skips both the request and the error reporting.
        if (tag != null && tag.length() > 0) {
            try {
                ApiResponse<TagResourceResponse> response = ApiService.graphQlService.getTagResources(String.format("{\"tag\": \"%s\",\"filter\": \"ALL\",\"limit\": %d,\"offset\": %d}",
                        tag, 30, offset)).execute();

                Context applicationContext = getApplicationContext();

                ArrayList<Article> articles = null;
                if (response.body != null) {
                    DataResource data = response.body.getData();

                    if (data != null) {
                        TagResource tagResources = data.getTagResources();
                        if (tagResources != null) {
                            articles = tagResources.getArticles();
                        }
                    }
                }

                // Unlike the chef search, a missing item list is passed to the store as null, not
                // as an empty list.
                ArrayList<HPItem> hpItems = null;
                if (response.body != null) {
                    DataResource data = response.body.getData();
                    if (data != null) {
                        TagResource tagResources = data.getTagResources();
                        if (tagResources != null) {
                            hpItems = tagResources.getHPItems();
                        }
                    }
                }

                SectionStore.replaceLoadingItems(applicationContext, hpItems, articles, sectionId, offset);
            } catch (Exception e) {
                // The error is only logged when the application context is an AppApplication; the
                // store is told either way.
                if (getApplicationContext() instanceof AppApplication) {
                    AppHelper.logError(e);
                }
                Context applicationContext = getApplicationContext();
                // SectionStore receives only the section id, not the exception.
                SectionStore.notifyDownloadErrorIfEmpty(applicationContext, sectionId);
            }
        }

        return Result.success();
    }

    /** Queues the worker for the tag, offset and section id, under the name Java callers use. */
    public static final class Companion {
        /**
         * Because "category_id" is always written here, the 74094 default in doWork only takes
         * effect for input that lacks that key.
         */
        public static void scheduleWork(String tag, int offset, long sectionId) {
            Data input = new Data.Builder()
                    .putString("tag", tag)
                    .putInt("offset", offset)
                    .putLong("category_id", sectionId)
                    .build();
            WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(GraphQLTagWorker.class).setInputData(input).build());
        }
    }
}
