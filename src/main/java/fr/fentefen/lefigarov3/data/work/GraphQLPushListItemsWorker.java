/*
 * Downloads up to 100 push list items, with their articles, from the GraphQL service. When any
 * items come back, it saves them as a home section through SectionStore.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PushListItemsResponse;

import java.util.List;

import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.FenbelixGraphQlService;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.SectionStore;

public final class GraphQLPushListItemsWorker extends Worker {
    /** Queues one download of the push list items. */
    public static void scheduleWork() {
        androidx.work.WorkManager.getInstance().enqueue(androidx.work.OneTimeWorkRequest.from(GraphQLPushListItemsWorker.class));
    }

    public GraphQLPushListItemsWorker(Context context,
                                      WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        FenbelixGraphQlService service = ApiService.graphQlService;
        Call<PushListItemsResponse> call;
        ApiResponse result;
        // A missing service or call skips the request and leaves result null, which ends the work
        // without saving anything.
        if (service != null && (call = service.getPushListItems(
                String.format("{\"limit\": %d}", 100)
        )) != null) {
            result = call.execute();
        } else {
            result = null;
        }

        final PushListItemsResponse response = result != null ? (PushListItemsResponse) result.body : null;

        if (response != null) {
            List<Article> articles = response.getArticles();
            List<HPItem> items = response.getHpItems();

            // An empty item list leaves the stored section as it was rather than clearing it.
            if (!items.isEmpty()) {
                // Items and articles are stored together with the fixed values 74115L and 1.
                SectionStore.saveHomeSection(
                        getApplicationContext(),
                        items,
                        articles,
                        74115L,
                        1
                );
            }
        }

        // Success is reported even when the request returned nothing.
        return Result.success();
    }
}
