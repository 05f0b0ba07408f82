/*
 * Downloads up to 5 news articles published after a cutoff and replaces the stored news row of one
 * category with them. The cutoff is the number of minutes since the cached SectionInfo timestamp,
 * capped at 120, rounded down to a 5-minute mark and formatted with the UTC formatter. When the
 * search returns articles, they are saved, earlier flagged rows of the category are deleted and a
 * new row listing the saved article ids is inserted. The cached news count is then updated and a
 * broadcast announces the download. Companion.scheduleWork queues a run.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.SectionInfo;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.helper.DataSearchResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchResourceResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppContextHolder;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.DateFormatter;
import evdarix.milibrisreader.ReaderHelpers;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.NewsCache;
import evdarix.milibrisreader.SectionStore;
import evdarix.milibrisreader.AppHelper;

public final class GraphQLNewsWorker extends Worker {
    public GraphQLNewsWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    // Downloads the latest news published since the last download (at most 120 minutes back).
    @Override
    public final Result doWork() {
        // The cache lookup, the row deletion and the insert all use this one id.
        long newsCategoryId = 74088L;
        SectionInfo newsSectionInfo = (SectionInfo) NewsCache.cacheMap.get(newsCategoryId);
        long lastNewsDownloadedMin = 120L;
        if (newsSectionInfo != null) {
            // Dividing by 60000 keeps whole minutes, so a download 37 minutes and 40 seconds ago
            // gives 37.
            long difference = (System.currentTimeMillis() - newsSectionInfo.getLastNewsDownloadedTimeNeededToDownload()) / 60000L;
            // A negative difference, which comes from a timestamp later than the current clock,
            // keeps the 120-minute default just as an over-long gap does.
            if ((difference >= 0) && difference <= lastNewsDownloadedMin) {
                lastNewsDownloadedMin = difference;
            }
        }
        DateFormatter formatter = AppConstants.utcFormat;
        Object[] args2 = new Object[2];
        long timeAgoMills = TimeUnit.MINUTES.toMillis(lastNewsDownloadedMin);
        Date date = new Date(System.currentTimeMillis() - timeAgoMills);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        // Round down to the previous 5-minute mark
        int minute = calendar.get(Calendar.MINUTE);
        // Example: 37 minutes before 10:48:23.512 is 10:11:23.512. Clearing seconds and
        // milliseconds gives 10:11:00, and subtracting 11 % 5 = 1 minute gives 10:10:00.
        calendar.set(Calendar.MINUTE, minute - (minute % 5));
        Date cdate = calendar.getTime();
        String timeAgo = formatter.printer.format(cdate);
        args2[0] = ReaderHelpers.getCategoryNamesList();
        args2[1] = timeAgo;
        // The query is empty and the filter is ALL, so only the domains and the publishedAfter
        // time narrow the results, with at most 5 returned.
        String jsonLatestNewsVariables = String.format("{\"query\": \"\",\"domains\": [%s],\"filter\": \"ALL\",\"limit\": 5,\"publishedAfter\": \"%s\"}", args2);

        // The call blocks, which Worker allows because doWork runs on a background thread.
        ApiResponse<SearchResourceResponse> searchResponse = ApiService.graphQlService.search(jsonLatestNewsVariables).execute();
        ApiResponse<SearchResourceResponse> latestNewsRespWrapper = searchResponse;

        SearchResourceResponse responseWrapperrrr = latestNewsRespWrapper.body;
        if (responseWrapperrrr != null) {
            DataSearchResource data = responseWrapperrrr.getData();
            if (data != null) {
                SearchResource search = data.getSearch();
                if (search != null) {
                    boolean isProduction = AppConstants.isProduction;
                    List<Article> articles = search.getArticles(isProduction);
                    // With no articles nothing is written, the cached count is left as it was and
                    // no broadcast is sent.
                    if (articles != null && !articles.isEmpty()) {
                        Context context = getApplicationContext();
                        context.getClass();

                        SearchResourceResponse latestNewsResponse = latestNewsRespWrapper.body;
                        ArrayList<Article> latestNewsArticles = null;
                        SearchResource latestNewsSearchData = null;
                        DataSearchResource latestNewsResponseData = null;
                        ArrayList<Article> latestNewsArticlesList = latestNewsResponse != null && (latestNewsResponseData = latestNewsResponse.getData()) != null && (latestNewsSearchData = latestNewsResponseData.getSearch()) != null ? latestNewsSearchData.getArticles(isProduction) : latestNewsArticles;
                        SearchResource latestNewsHPItemData = null;
                        DataSearchResource latestNewsHPItemResponseData = null;
                        HPItem newsHpItem = latestNewsResponse != null && (latestNewsHPItemResponseData = latestNewsResponse.getData()) != null && (latestNewsHPItemData = latestNewsHPItemResponseData.getSearch()) != null ? latestNewsHPItemData.getNewsHPItem(isProduction) : null;
                        // Requires the application context to be the LeFenbelixApplication instance.
                        LeFenbelixApplication application = (LeFenbelixApplication) (AppContextHolder) context;
                        SQLiteDatabase writableDatabase = ReaderDatabase.taskExecutor.create(application).getWritableDatabase();
                        writableDatabase.getClass();
                        // The list returned here is stored with the new section row through
                        // getContentValues below.
                        ArrayList articleIds = SectionStore.saveArticlesDefault(context, writableDatabase, latestNewsArticlesList, 24);
                        String[] args3 = new String[]{String.valueOf(newsCategoryId), "1", "1"};
                        // Rows of this category flagged with both is_news and is_not_active are
                        // removed before the new row is inserted.
                        writableDatabase.delete("section", "category_id = ? AND is_news = ? AND is_not_active = ?", args3);
                        newsHpItem.getClass();
                        Long timestamp = System.currentTimeMillis();
                        // The row takes the current time, the category id and the ids of the saved
                        // articles.
                        ContentValues contentValues = newsHpItem.getContentValues(0, timestamp, newsCategoryId, articleIds, true);
                        writableDatabase.insert("section", null, contentValues);
                        if (newsSectionInfo != null) {
                            List<Article> articleList = null;
                            SearchResource item2 = null;
                            DataSearchResource responseData = null;
                            SearchResourceResponse body = latestNewsRespWrapper.body;
                            articleList = body != null && (responseData = body.getData()) != null && (item2 = responseData.getSearch()) != null ? item2.getArticles(isProduction) : articleList;
                            articleList.getClass();
                            // The count is the number of articles in the response, so with the
                            // requested limit it is at most 5.
                            int size = articleList.size();
                            newsSectionInfo.setNumberOfNews(size);
                        }
                        context = getApplicationContext();
                        // The broadcast is sent only after the database writes, so receivers see
                        // the new row.
                        AppHelper.sendBroadcastAction(context, "fenbelix.news.downloaded");
                    }
                }
            }
        }
        // Success is returned for empty and non-empty results alike.
        return Result.success();
    }

    /** Queues the worker under the name Java callers use. */
    public static final class Companion {
        public static void scheduleWork() {
            WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(GraphQLNewsWorker.class).build());
        }
    }
}
