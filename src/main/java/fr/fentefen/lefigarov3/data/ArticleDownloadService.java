package fr.fentefen.lefigarov3.data;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fentefen.lefigarov3.communication.ArticleRestClient;
import fr.fentefen.lefigarov3.communication.FenbelixRestClient;
import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.data.model.ArticlesResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ConfigurationResponse;
import fr.fentefen.lefigarov3.data.work.CategoryUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Downloads articles of the flat feed into the "article" table for lists and offline reading:
 * a single article, a category's news, flashes, rankings, searches and the configuration. The int
 * in EXTRA_TEXT selects the task; feeds are read from FenbelixRestClient.ROOT_STATIC.
 */
public class ArticleDownloadService extends IntentService {

    public static final int ARTICLE = 1;
    public static final int NEWS = 2;
    public static final int FLASHES = 3;
    public static final int FLASHES_NOTIFICATIONS = 4;
    public static final int READ_LATER = 5;
    public static final int SELECTED_CATEGORIES = 6;
    public static final int RANKING = 7;
    public static final int PATH = 8;
    public static final int TAG = 9;
    public static final int RECIPES = 10;
    public static final int UNCATEGORIZED = 11;
    public static final int CONFIGURATION = 12;

    /** Sent locally with the category id in EXTRA_TEXT once a category's news is stored. */
    public static final String BROADCAST_NEWS_DOWNLOADED = "fenbelix.news.downloaded";
    private static final long NOTIFICATIONS_CATEGORY = 1000004L;

    /** The article feeds, relative to the static server. */
    interface FeedCalls {
        @GET
        Call<ArticlesResponse> feed(@Url String path);

        @GET("search.json")
        Call<ArticlesResponse> search(@Query("query") String query, @Query("type") String type,
                @Query("source") String source);
    }

    private static FeedCalls feedCalls;

    public ArticleDownloadService() {
        super("ArticleDownloadService");
    }

    private static synchronized FeedCalls feeds() {
        if (feedCalls == null) {
            feedCalls = new Retrofit.Builder()
                    .baseUrl(FenbelixRestClient.ROOT_STATIC)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(UtilsBase.setupClient(false, null))
                    .build()
                    .create(FeedCalls.class);
        }
        return feedCalls;
    }

    private static void start(Context context, int task, Intent extras) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, ArticleDownloadService.class).putExtras(extras);
            intent.putExtra(Intent.EXTRA_TEXT, task);
            context.startService(intent);
        } catch (Exception e) {
            UtilsBase.handleException(e);
        }
    }

    public static void downloadArticle(Context context, String remoteId, long categoryId) {
        start(context, ARTICLE, new Intent().putExtra("article_remote_id", remoteId).putExtra("category_id", categoryId));
    }

    public static void downloadNews(Context context, long categoryId) {
        start(context, NEWS, new Intent().putExtra("category_id", categoryId));
    }

    public static void downloadFlashes(Context context, long categoryId, int page) {
        start(context, FLASHES, new Intent().putExtra("category_id", categoryId).putExtra("page", page));
    }

    public static void downloadFlashesNotifications(Context context, int page) {
        start(context, FLASHES_NOTIFICATIONS, new Intent().putExtra("page", page));
    }

    public static void downloadSelectedArticles(Context context, int[] categoryIds) {
        start(context, SELECTED_CATEGORIES, new Intent().putExtra("category_ids", categoryIds));
    }

    public static void downloadArticles(Context context, String source, String rankingId, long categoryId) {
        start(context, RANKING, new Intent().putExtra("source", source).putExtra("ranking_id", rankingId)
                .putExtra("category_id", categoryId));
    }

    public static void downloadArticlesWithPath(Context context, String path, long categoryId) {
        start(context, PATH, new Intent().putExtra("path", path).putExtra("category_id", categoryId));
    }

    public static void searchTag(Context context, String tag, String articleType, String source) {
        start(context, TAG, new Intent().putExtra("query", tag).putExtra("type", articleType)
                .putExtra("source", source).putExtra("category_id", 1772L));
    }

    public static void searchRecipes(Context context, String query, long categoryId) {
        start(context, RECIPES, new Intent().putExtra("query", query).putExtra("type", "recipe")
                .putExtra("category_id", categoryId));
    }

    public static void downloadUncategorizedArticlesByOldWay(Context context, String source, String label, String type) {
        start(context, UNCATEGORIZED, new Intent().putExtra("source", source).putExtra("query", label)
                .putExtra("type", type).putExtra("category_id", 1776L));
    }

    public static void downloadConfiguration(Context context) {
        start(context, CONFIGURATION, new Intent());
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        if (intent == null) {
            return;
        }
        long categoryId = intent.getLongExtra("category_id", 0L);
        try {
            switch (intent.getIntExtra(Intent.EXTRA_TEXT, 0)) {
                case ARTICLE:
                case READ_LATER:
                    store(feeds().feed("articles/" + intent.getStringExtra("article_remote_id") + ".json"), categoryId, false);
                    break;
                case NEWS:
                    store(feeds().feed("categories/" + categoryId + ".json"), categoryId, true);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            new Intent(BROADCAST_NEWS_DOWNLOADED).putExtra(Intent.EXTRA_TEXT, categoryId));
                    break;
                case FLASHES:
                    store(feeds().feed("flashes/" + categoryId + "/" + intent.getIntExtra("page", 1) + ".json"),
                            categoryId, intent.getIntExtra("page", 1) == 1);
                    break;
                case FLASHES_NOTIFICATIONS:
                    store(feeds().feed("flashes/notifications/" + intent.getIntExtra("page", 1) + ".json"),
                            NOTIFICATIONS_CATEGORY, intent.getIntExtra("page", 1) == 1);
                    break;
                case SELECTED_CATEGORIES:
                    int[] categoryIds = intent.getIntArrayExtra("category_ids");
                    if (categoryIds != null) {
                        for (int id : categoryIds) {
                            store(feeds().feed("categories/" + id + ".json"), id, true);
                        }
                    }
                    break;
                case RANKING:
                    store(feeds().feed("rankings/" + intent.getStringExtra("ranking_id") + ".json"), categoryId, true);
                    break;
                case PATH:
                    store(feeds().feed(intent.getStringExtra("path")), categoryId, true);
                    break;
                case TAG:
                case RECIPES:
                case UNCATEGORIZED:
                    store(feeds().search(intent.getStringExtra("query"), intent.getStringExtra("type"),
                            intent.getStringExtra("source")), categoryId, true);
                    break;
                case CONFIGURATION:
                    ConfigurationResponse configuration = ArticleRestClient.getReportMistake().getConfiguration().execute().body();
                    if (configuration != null) {
                        CategoryUtils.INSTANCE.proceedWithConfiguration(getApplicationContext(), configuration);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(
                                new Intent("fenbelix.action.broadcast").putExtra(Intent.EXTRA_TEXT, CONFIGURATION));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            UtilsBase.handleException(e);
        }
    }

    /**
     * Stores the answered articles under the category; a first page replaces the category's rows.
     * Nothing changes when the server gives no answer.
     */
    private void store(Call<ArticlesResponse> call, long categoryId, boolean replace) throws Exception {
        ArticlesResponse response = call.execute().body();
        List<Article> articles = response != null ? response.getArticles() : null;
        if (articles == null) {
            return;
        }
        String[] category = {String.valueOf(categoryId)};
        if (replace) {
            getContentResolver().delete(DatabaseContract.ArticleEntry.CONTENT_URI, "category_id = ?", category);
        }
        ContentValues[] rows = new ContentValues[articles.size()];
        for (int i = 0; i < rows.length; i++) {
            articles.get(i).setCategoryId(categoryId);
            rows[i] = articles.get(i).getContentValues();
        }
        getContentResolver().bulkInsert(DatabaseContract.ArticleEntry.CONTENT_URI, rows);
    }
}
