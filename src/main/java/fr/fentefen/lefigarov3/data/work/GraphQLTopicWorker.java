/*
 * Fetches topic data for a section url and ranking type from the GraphQL service and saves the
 * response body with SectionStore.saveTopicResponse under the section id. The url's query is
 * stripped for the request, while the raw url keys the name cache for one section. Errors are
 * logged and reported to SectionStore for the section. doWork returns success on every path, and
 * Companion.scheduleWork writes the "url", "ranking_type" and "category_id" keys that doWork
 * reads.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.helper.TopicResourceResponse;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.NewsCache;
import evdarix.milibrisreader.SectionStore;

public final class GraphQLTopicWorker extends Worker {
    public GraphQLTopicWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        String rawSectionUrl = getInputData().getString("url");
        String rankingType = getInputData().getString("ranking_type");
        // section id, 0 when missing
        long sectionId = getInputData().getLong("category_id", 0L);

        // Every input must be present: an empty url or ranking type, or a section id that is
        // missing (defaulting to 0), zero or negative, skips the work.
        if (rawSectionUrl != null && rawSectionUrl.length() != 0 && rankingType != null && rankingType.length() != 0 && sectionId > 0) {
            try {
                // The stripped url goes into the query, but NewsCache.paramMap is keyed by
                // rawSectionUrl, so lookups there must use the url with its query string as it was
                // passed in.
                String sectionUrl = AppHelper.stripQueryFromUrl(rawSectionUrl);

                ApiResponse<TopicResourceResponse> response = ApiService.graphQlService.getTopic(String.format(
                        "{\n" +
                                "\"url\": \"%s\",\n" +
                                "\"rankingType\": \"%s\"\n" +
                                "}",
                        sectionUrl, rankingType)).execute();

                // Only for section 74096 is the topic name cached in NewsCache.paramMap. A null
                // or empty name is not stored.
                if (sectionId == 74096L) {
                    if (!TextUtils.isEmpty(response.body != null ? response.body.getName() : null))
                        NewsCache.paramMap.put(rawSectionUrl, response.body != null ? response.body.getName() : null);
                }

                Context applicationContext = getApplicationContext();

                // response.body is passed on even when it is null.
                SectionStore.saveTopicResponse(applicationContext, sectionId, response.body);
            } catch (Exception e) {
                // Logging only happens for an AppApplication context; the error notice goes out
                // either way.
                if (getApplicationContext() instanceof AppApplication) {
                    AppHelper.logError(e);
                }
                Context applicationContext = getApplicationContext();
                SectionStore.notifyDownloadErrorIfEmpty(applicationContext, sectionId);
            }
        }

        return Result.success();
    }

    /** Queues the worker for the topic's section id, url and ranking type, under the name Java callers use. */
    public static final class Companion {
        public static void scheduleWork(long sectionId, String url, String rankingType) {
            Data input = new Data.Builder()
                    .putString("url", url)
                    .putString("ranking_type", rankingType)
                    .putLong("category_id", sectionId)
                    .build();
            WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(GraphQLTopicWorker.class).setInputData(input).build());
        }
    }
}
