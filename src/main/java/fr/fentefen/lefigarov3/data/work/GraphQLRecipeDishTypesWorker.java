/*
 * Refreshes an in-memory list of recipe dish types from one GraphQL request. Nothing is written to
 * the database and no input data is read.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.helper.RecipeDishTypeResponse;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RecipeDishType;

import java.util.ArrayList;
import java.util.List;

import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.FenbelixGraphQlService;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.NewsCache;

/**
 * Fetches up to 100 dish types into the shared NewsCache.historyList.
 */
public final class GraphQLRecipeDishTypesWorker extends Worker {
    public GraphQLRecipeDishTypesWorker(Context context,
                                        WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        FenbelixGraphQlService service = ApiService.graphQlService;
        if (service != null) {
            Call<RecipeDishTypeResponse> call = service.getRecipeDishTypes(
                    String.format("{\"limit\":%d}", 100)
            );

            // Call, response and body are each checked for null, so any missing step leaves the
            // cached list as it was.
            ApiResponse response = call != null ? call.execute() : null;
            RecipeDishTypeResponse result = response != null ? (RecipeDishTypeResponse) response.body : null;

            List<RecipeDishType> savedDishTypes = result != null ? result.getDishTypes() : null;

            // An empty or missing result keeps the previous list instead of clearing it.
            if (savedDishTypes != null && !savedDishTypes.isEmpty()) {

                // The static list is cleared and refilled in place, not replaced, so any code
                // holding a reference to it sees the new contents.
                ArrayList<RecipeDishType> list = NewsCache.historyList;
                list.clear();
                list.addAll(savedDishTypes);
            }
        }
        
        // Success is reported even when nothing was fetched.
        return Result.success();
    }
}
