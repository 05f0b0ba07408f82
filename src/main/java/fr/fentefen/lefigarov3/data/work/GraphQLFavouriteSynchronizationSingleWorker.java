/*
 * Keeps the favourite state of one article in step with the GraphQL favourites service, run as a
 * background Worker. scheduleWork puts the article id and the wanted state into the input data and
 * enqueues a one-time request. doWork reads them back and looks up the favourite server id stored
 * for that article in the article content provider. It then branches on AppConstants.currentUser.
 * With no user it applies the change only through the AppHelper add or remove calls. With a user
 * it sends an add or remove mutation and falls back to those same AppHelper calls when the reply
 * is missing or the call throws.
 */
package fr.fentefen.lefigarov3.data.work;

import evdarix.milibrisreader.BookletRepository;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.AddFavouriteItemHelper;
import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.FavouriteAddResponse;

import java.util.Map;

import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.ArticleDatabaseHelper;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.ImmutableLists;
import evdarix.milibrisreader.Result;

public final class GraphQLFavouriteSynchronizationSingleWorker extends Worker {
    /** Queues one synchronisation of the favourite state of the article with the given id. */
    public static void scheduleWork(String graphQlId, boolean isFavourite) {
        // The "graphql_id" and "is_favourite" keys must match the keys read at the start of
        // doWork, or the worker sees a null id and does nothing.
        androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(GraphQLFavouriteSynchronizationSingleWorker.class)
                .setInputData(new androidx.work.Data.Builder().putString("graphql_id", graphQlId)
                        .putBoolean("is_favourite", isFavourite).build()).build());
    }

    public GraphQLFavouriteSynchronizationSingleWorker(
            Context context,
            WorkerParameters params
    ) {
        super(context, params);
    }
    
    @Override
    public Result doWork() {
        final String graphQlId = getInputData().getString("graphql_id");
        // When the flag is absent it defaults to false, so a request without it is handled as a
        // removal.
        final boolean isFavourite = getInputData().getBoolean("is_favourite", false);
        
        // A null or empty id skips every step below, and the worker still reports success.
        if (graphQlId != null && graphQlId.length() > 0) {
            // Keeps this initial value when the provider has no matching row or the query throws,
            // and that value is still passed to the remove calls below.
            String serverId = "";
            Cursor c = null;
            try {
                Context ctx = getApplicationContext();
                if (ctx != null && !TextUtils.isEmpty(graphQlId)) {
                    // Reads the favourite_server_id column of the article row whose _id equals the
                    // GraphQL id; only the first row is used.
                    c = ctx.getContentResolver().query(ArticleColumns.CONTENT_URI,
                            new String[]{"favourite_server_id"},
                            "_id = ?",
                            new String[]{graphQlId},
                            null);
                    // moveToFirst returns false for an empty result, which leaves serverId
                    // unchanged.
                    if (c != null && !c.isClosed() && c.moveToFirst()) {
                        serverId = c.getString(0);
                    }
                }
            } catch (Exception e) {
                Context ctx = getApplicationContext();
                // Errors are logged only when the application context is an AppApplication.
                if (ctx.getApplicationContext() instanceof AppApplication) {
                    AppHelper.logError(e);
                }
            } finally {
                // Closing in finally releases the cursor whether the query succeeded or threw.
                if (c != null) {
                    c.close();
                }
            }
            
            // Without a signed-in user no request is sent; only the AppHelper calls run.
            if (AppConstants.currentUser == null) {
                if (isFavourite) {
                    AppHelper.updateFavouriteAdd(getApplicationContext(), graphQlId, System.currentTimeMillis(), false);
                } else {
                    AppHelper.updateFavouriteRemove(getApplicationContext(), graphQlId, serverId, false);
                }
            } else {
                if (isFavourite) {
                    // The element pairs the article id with the current time, formatted by the
                    // printer of AppConstants.utcFormat.
                    AddFavouriteItemHelper articleIdRaw = new AddFavouriteItemHelper(graphQlId, AppConstants.utcFormat.printer.format(System.currentTimeMillis()));
                    try {
                        // The elements variable is a one-item list serialised by
                        // ConfigHolder.DEFAULT_CONFIG, and the list name is
                        // AppConstants.defaultTheme.
                        FavouriteAddResponse resp = ApiService.graphQlService.addFavourites(AppHelper.stringToJsonRequestBody(String.format("{\"query\":\"mutation addFavorites($input: AddFavoriteInput!) {favoriteMutations {add(input: $input) {...favoriteListLight}}}fragment favoriteListLight on FavoriteList {__typename id name version createdAt updatedAt list {__typename totalCount elements {__typename id version createdAt updatedAt deletedAt graphId}}}\",\"variables\":{\"input\":{\"elements\":%s,\"name\":\"%s\"}}}",
                                ConfigHolder.DEFAULT_CONFIG.toJson(ImmutableLists.listOf(articleIdRaw)), AppConstants.defaultTheme))).execute().body;
                        
                        // The map is looked up by the article id below, and the value found is
                        // stored as that article's server id.
                        Map<String, String> favouriteIds = resp != null
                                ? resp.getFavouriteIds()
                                : null;
                        
                        // A null response, an empty map or no entry for this article all lead to
                        // the same AppHelper add call used when no user is signed in.
                        if (favouriteIds == null ||
                                favouriteIds.isEmpty() ||
                                favouriteIds.get(graphQlId) == null
                        ) {
                            AppHelper.updateFavouriteAdd(getApplicationContext(), graphQlId, System.currentTimeMillis(), false);
                        } else {
                            BookletRepository.updateFavouriteServerId(getApplicationContext(), graphQlId, favouriteIds.get(graphQlId));
                        }
                    } catch (Exception e) {
                        AppHelper.logError(e);
                        AppHelper.updateFavouriteAdd(getApplicationContext(), graphQlId, System.currentTimeMillis(), false);
                    }
                } else {
                    try {
                        Object resp;
                        // The mutation sends the stored server id as a one-item list, not the
                        // article id, so it depends on the lookup done earlier in doWork.
                        resp = ApiService.graphQlService.removeFavourite(AppHelper.stringToJsonRequestBody(String.format("{\"variables\":{\"input\":{\"favoriteIds\":%s}},\"query\":\"mutation removeFavorites($input: RemoveFavoritesInput!) {favoriteMutations {remove(input: $input) {__typename id version createdAt updatedAt deletedAt}}}\"}",
                                ConfigHolder.DEFAULT_CONFIG.toJson(ImmutableLists.listOf(serverId))))).execute().body;
                        // A non-null body is treated as done and makes no local call; only a null
                        // body triggers the AppHelper remove call.
                        if (resp == null) {
                            AppHelper.updateFavouriteRemove(getApplicationContext(), graphQlId, serverId, false);
                        }
                    } catch (Exception e) {
                        // A failed removal is logged and then handed to the same AppHelper remove
                        // call.
                        AppHelper.logError(e);
                        AppHelper.updateFavouriteRemove(getApplicationContext(), graphQlId, serverId, false);
                    }
                }
            }
        }
        // Success is returned whichever branch ran, including after a caught request failure.
        return Result.success();
    }
}
