/*
 * Runs a paged dish-type recipe query for a slug and hands the returned items and articles to
 * SectionStore.replaceLoadingItems at the caller's offset. Callers schedule it through the nested
 * Companion class, which packs the slug and offset into the work input.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.helper.RecipeDishTypeBySlugResponse;

import java.util.ArrayList;

import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.SectionStore;

public final class GraphQLRecipeDishTypeBySlugWorker extends Worker {

    public GraphQLRecipeDishTypeBySlugWorker(Context context,
                                             WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        final String search = getInputData().getString("search");
        final int offset = getInputData().getInt("offset", 0);

        if (search != null && search.length() != 0) {
            final int limit = 20;
            // Turns the item offset into a 1-based page of 20, rounding up: offset 0 gives page 1,
            // 20 gives page 2, and 25 gives ceil(1.25) + 1 = 3.
            final int pageNumber = (int) Math.ceil((double) offset / limit) + 1;

            RecipeDishTypeBySlugResponse response =
                    ApiService.graphQlService.getRecipeDishTypeBySlug(
                            String.format("{\"slug\": \"%s\",\"limit\": %d,\"page\": %d}", search, limit, pageNumber)
                    ).execute().body;
            Context context = getApplicationContext();
            ArrayList<Article> articles = response != null ? response.getArticles() : null;
            ArrayList<HPItem> items = response != null ? response.getHPItems() : null;

            // This runs even when the response is missing, with an empty item list, so the store
            // is updated for this offset whenever search is non-empty; articles may be null.
            SectionStore.replaceLoadingItems(
                    context,
                    items != null ? items : new ArrayList<>(),
                    articles,
                    74114L,
                    offset
            );
        }

        return Result.success();
    }

    /** Queues the worker for the search term and page offset, under the name Java callers use. */
    public static final class Companion {
        /**
         * doWork reads search and offset back under the same keys; an empty search makes the
         * worker do nothing.
         */
        public static void scheduleWork(String search, int offset) {
            Data input = new Data.Builder()
                    .putString("search", search)
                    .putInt("offset", offset)
                    .build();
            WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(GraphQLRecipeDishTypeBySlugWorker.class).setInputData(input).build());
        }
    }
}
