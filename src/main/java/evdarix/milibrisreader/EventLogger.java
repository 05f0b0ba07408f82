package evdarix.milibrisreader;

import android.content.Context;
import android.text.TextUtils;
import fr.fentefen.lefigarov3.communication.GraphQLRestClient;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.graphql.helper.MainResponse;
import fr.fentefen.lefigarov3.data.work.GraphQLSectionWorker;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Section downloads: queues a section's download, or downloads a section's page from the GraphQL
 * API into the local store.
 */
public final class EventLogger {
    private EventLogger() {
    }

    /** Queues the download of a section; a null url and ranking type use the stored category's. */
    public static void logEvent(long sectionId, String url, String rankingType) {
        enqueue(sectionId, url, rankingType);
    }

    /** Queues a one-time section worker for the section, url and ranking type. */
    public static void enqueue(long sectionId, String url, String rankingType) {
        Map<String, Object> args = new LinkedHashMap<>();
        args.put("url", url);
        args.put("ranking_type", rankingType);
        args.put("category_id", sectionId);
        WorkData data = new WorkData(args);
        WorkDataHelper.validate(data);
        OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLSectionWorker.class);
        builder.workSpec.input = data;
        WorkItem request = builder.build();
        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        if (workManager != null) {
            workManager.enqueue(request);
            return;
        }
        IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
    }

    /** Refreshes the home-screen widget's category. */
    public static void logWidgetSync(long widgetCategoryId) {
        enqueue(widgetCategoryId, null, null);
    }

    /** Downloads the section now, on the calling thread. */
    public static void process(long sectionId, Context context, String url, String rankingType) {
        logEvent(sectionId, context, url, rankingType);
    }

    /**
     * Downloads the section's page and saves it under the section id. A missing url or ranking type
     * is read from the stored category; a failure leaves the stored section and reports the error
     * when nothing is stored.
     */
    public static void logEvent(long sectionId, Context context, String url, String rankingType) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(rankingType)) {
            Category category;
            synchronized (ConfigurationStore.class) {
                category = ReaderHelpers.getCategoryById(context, sectionId);
                if (category == null) {
                    ConfigurationStore.sectionsMissed.add(sectionId);
                }
            }
            if (category != null) {
                url = TextUtils.isEmpty(url) ? category.getUrl() : url;
                rankingType = TextUtils.isEmpty(rankingType) ? category.getRankingType() : rankingType;
            }
        }
        if (TextUtils.isEmpty(url)) {
            SectionStore.notifyDownloadErrorIfEmpty(context, sectionId);
            return;
        }
        try {
            String variables = String.format("{\n\"url\": \"%s\",\n\"rankingType\": \"%s\"\n}", AppHelper.stripQueryFromUrl(url), rankingType);
            MainResponse response = GraphQLRestClient.getRestGraphQL().getGraphQLPage(variables).execute().body();
            SectionStore.saveMainResponse(context, response, sectionId, null);
        } catch (Exception e) {
            AppHelper.logError(e);
            SectionStore.notifyDownloadErrorIfEmpty(context, sectionId);
        }
    }
}
