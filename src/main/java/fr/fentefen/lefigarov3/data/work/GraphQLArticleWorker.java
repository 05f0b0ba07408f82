/*
 * Downloads one article through GraphQL queries and hands the result to SectionStore.saveArticle,
 * with a favourite time stamp when the caller asked for a favourite. The input comes from the work
 * data keys "url", "resource_id" and "article_favourite", written by Companion.scheduleWork. When
 * a URL is given and a stored modification time stamp exists, the server's time stamp for that URL
 * is checked first. If it matches, the download is skipped and ArticleDatabaseService is only
 * asked to mark the article favourite. Otherwise the article is fetched by resource id if present,
 * else by URL, and a failure still calls saveArticle with a null article.
 */
package fr.fentefen.lefigarov3.data.work;

import evdarix.milibrisreader.BookletRepository;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ResourceInfoResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SingleArticleDataResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SingleArticleResponse;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ArticleDatabaseHelper;
import evdarix.milibrisreader.SectionStore;
import evdarix.milibrisreader.Result;

import org.json.JSONObject;

public final class GraphQLArticleWorker extends Worker {
    public GraphQLArticleWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        String articleUrl = getInputData().getString("url");
        String resourceId = getInputData().getString("resource_id");
        boolean isFavourite = getInputData().getBoolean("article_favourite", false);
        // The time is taken once here, so the same value reaches saveArticle on both the normal
        // and the catch path; 0 means not favourite.
        long favouriteTimestamp = isFavourite ? System.currentTimeMillis() : 0;
        // With both url and resource id empty, nothing is fetched or saved and the work still
        // reports success.
        if (!TextUtils.isEmpty(articleUrl) || !TextUtils.isEmpty(resourceId)) {
            try {
                SingleArticleResponse articleResponse;
                if (!TextUtils.isEmpty(articleUrl)) {
                    long modifiedTimestamp = BookletRepository.getModifiedTimestamp(getApplicationContext(), articleUrl);
                    // A stored time stamp of 0 or less counts as no stored copy, so the server
                    // check is skipped and the article is downloaded.
                    if (modifiedTimestamp > 0) {
                        // Check on server
                        ApiResponse<ResourceInfoResponse> resourceInfo = ApiService.graphQlService.queryByUrl(String.format("{\n" +
                                "\"url\": \"%s\"\n}", new Object[]{AppHelper.stripQueryFromUrl(articleUrl)})).execute();
                        ResourceInfoResponse resourceInfoResponse = resourceInfo.body;
                        // Only exact equality with the stored time stamp counts as up to date; a
                        // null body or any difference leads to the full download below.
                        if (resourceInfoResponse != null && resourceInfoResponse.getModifiedTimestamp() == modifiedTimestamp) {
                            // no need to download article again, just update favourite status if favourite
                            if (favouriteTimestamp > 0) {
                                Context context = getApplicationContext();
                                // The favourite update is passed to ArticleDatabaseService as a
                                // started service with the article URL and a true favourite flag;
                                // this worker does not wait for it.
                                Intent intent = new Intent(context, ArticleDatabaseService.class);
                                intent.putExtra(Intent.EXTRA_TEXT, 17);
                                intent.putExtra("article_url", articleUrl);
                                intent.putExtra("article_favourite", true);
                                context.startService(intent);
                            }
                            // Returns before saveArticle, so the stored article is left as it is.
                            return Result.success();
                        }
                    }
                }
                // The resource id takes priority over the URL when both are given.
                if (!TextUtils.isEmpty(resourceId)) {
                    ApiResponse<SingleArticleResponse> jsonResponse
                            = ApiService.graphQlService.queryById(String.format("{\n" +
                            "\"id\": \"%s\"}", new Object[]{resourceId})).execute();
                    articleResponse = jsonResponse.body;
                }
                else {
                    // JSONObject.quote adds the surrounding double quotes and escapes characters
                    // inside the URL, which is why the template places %s without quotes.
                    Object[] objArray = new Object[]{JSONObject.quote(AppHelper.stripQueryFromUrl(articleUrl))};
                    ApiResponse<SingleArticleResponse> jsonResponse = ApiService.graphQlService.queryByUrlJson(String.format("{\n" +
                            "\"url\": %s}", objArray)).execute();
                    articleResponse = jsonResponse.body;
                }
                SingleArticleDataResponse data;
                ResourceResponse resource;
                // Walks data, then resource, then article, and gives null as soon as any level is
                // missing; for example, a response whose data has no resource yields a null
                // article, which is still passed on.
                Article article = (articleResponse == null || (data = articleResponse.getData()) == null || (resource = data.getResource()) == null)
                ? null : resource.getArticle();
                // resourceId and articleUrl are passed as received, so either one may be empty
                // here.
                SectionStore.saveArticle(getApplicationContext(), article, resourceId, articleUrl, favouriteTimestamp, true);
            }
            catch (Exception exception) {
                // Errors are logged only when the application context is an AppApplication; the
                // save below then runs with a null article and the same ids and favourite time, as
                // an empty response would.
                if (getApplicationContext() instanceof AppApplication) {
                    AppHelper.logError(exception);
                }
                SectionStore.saveArticle(getApplicationContext(), null, resourceId, articleUrl, favouriteTimestamp, true);
            }
        }
        // Success is returned on every path that reaches here, including after a caught exception.
        return Result.success();
    }

    /** The entry point Java callers reach as Companion.scheduleWork. */
    public static final class Companion {
        /** Queues the download of one article by URL or resource id, kept as favourite when asked. */
        public static void scheduleWork(String url, String resourceId, boolean favourite) {
            // Uses the default WorkManager instance with no constraints or unique name, so two
            // calls for the same article enqueue two separate requests.
            androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(GraphQLArticleWorker.class)
                    .setInputData(new androidx.work.Data.Builder().putString("url", url).putString("resource_id", resourceId)
                            .putBoolean("article_favourite", favourite).build()).build());
        }
    }
}
