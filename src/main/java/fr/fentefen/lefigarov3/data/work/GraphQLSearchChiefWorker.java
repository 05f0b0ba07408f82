/*
 * Fetches one page of recipe results for a slug from the GraphQL service and hands the returned
 * Article and HPItem lists to SectionStore.replaceLoadingItems, under a fixed section id and the
 * caller's offset. Companion.scheduleWork writes the "search" and "offset" keys that doWork reads
 * back, so the key names on both sides must stay in step. doWork returns success whether or not
 * the response holds any data.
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
import fr.fentefen.lefigarov3.data.model.graphql.helper.ChiefResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.DataChiefRecipesSearchResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.DataChiefSearchResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchChiefResourceResponse;

import java.util.ArrayList;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.SectionStore;

public final class GraphQLSearchChiefWorker extends Worker {
    public GraphQLSearchChiefWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        String searchParam = getInputData().getString("search");
        int offset = getInputData().getInt("offset", 0);

        // A null or empty search skips the request but still returns success. Offsets map to
        // 1-based pages of 20: offset 0 gives ceil(0)+1 = page 1, offset 20 gives page 2, and
        // offset 25 gives ceil(1.25)+1 = page 3.
        if (searchParam != null && searchParam.length() != 0) {
            // pages hold 20 recipes and are numbered from 1
            ApiResponse<SearchChiefResourceResponse> response = ApiService.graphQlService.getChefRecipes(String.format("{\"slug\": \"%s\",\"limit\": %d,\"page\": %d}",
                            searchParam, 20,
                            (int) Math.ceil(offset / 20.0) + 1)).execute();

            Context applicationContext = getApplicationContext();

            // Stays null if the body, data, chef entry or recipes level is missing.
            ArrayList<Article> articles = null;
            if (response.body != null) {
                DataChiefSearchResource data = response.body.getData();

                if (data != null) {
                    DataChiefRecipesSearchResource recipeChefBySlug = data.getRecipeChefBySlug();

                    if (recipeChefBySlug != null) {
                        ChiefResource recipes = recipeChefBySlug.getRecipes();

                        if (recipes != null) {
                            articles = recipes.getArticles();
                        }
                    }
                }
            }

            ArrayList<HPItem> hpItems = null;
            if (response.body != null) {
                DataChiefSearchResource data = response.body.getData();

                if (data != null) {
                    DataChiefRecipesSearchResource recipeChefBySlug = data.getRecipeChefBySlug();
                    if (recipeChefBySlug != null) {
                        ChiefResource recipes = recipeChefBySlug.getRecipes();
                        if (recipes != null) {
                            hpItems = recipes.getHPItems();
                        }
                    }
                }
            }
            // Only the item list gets an empty default, so articles can still reach the store as
            // null.
            if (hpItems == null) {
                hpItems = new ArrayList<>();
            }

            // The section id 74108L is fixed here rather than read from the input, unlike the tag
            // worker.
            SectionStore.replaceLoadingItems(applicationContext, hpItems, articles, 74108L, offset);
        }

        return Result.success();
    }

    /** Queues the worker for the chef searched and offset, under the name Java callers use. */
    public static final class Companion {
        /**
         * Each call enqueues a new one-time request without a unique name, so scheduling the same
         * search and offset twice runs the fetch twice.
         */
        public static void scheduleWork(String search, int offset) {
            Data input = new Data.Builder()
                    .putString("search", search)
                    .putInt("offset", offset)
                    .build();
            WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(GraphQLSearchChiefWorker.class).setInputData(input).build());
        }
    }
}
