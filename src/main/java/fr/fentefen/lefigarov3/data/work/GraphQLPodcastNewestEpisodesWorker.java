/*
 * Requests the 3 newest podcast episodes and then one asset request per episode by slug, copying
 * each asset URL onto its episode. All episodes are saved together, and afterwards a one-time
 * BuildHPPodcastShowsWorker is queued. An empty or missing episode list means nothing is saved and
 * nothing is queued.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeAssetsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastNewestEpisodesResponse;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;

import java.util.List;

import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.IllegalStateLogger;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.PodcastEpisodeStore;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.WorkManagerHolder;
import evdarix.milibrisreader.WorkRequest;

public final class GraphQLPodcastNewestEpisodesWorker extends Worker {
    public GraphQLPodcastNewestEpisodesWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    // Fetches the newest episodes with their audio URLs, then schedules the podcast shows rebuild.
    @Override
    public final Result doWork() {
        // The result is the body {"limit":3,"page":1}.
        String podcastRequest = String.format("{\"limit\":%d,\"page\":%d}", new Object[]{3, 1});
        PodcastNewestEpisodesResponse responseBody = ApiService.graphQlService.getPodcastEpisodes(podcastRequest).execute().body;
        List<PodcastEpisode> allPodcasts = responseBody != null ? responseBody.getAllPodcasts() : null;
        if (allPodcasts != null && !allPodcasts.isEmpty()) {
            // The asset requests run one after another, so a run makes at most 4 calls in all.
            for (PodcastEpisode podcastEpisode : allPodcasts) {
                Object[] slug = new Object[]{podcastEpisode.getSlug()};
                PodcastEpisodeAssetsResponse podcastEpisodeAssetsResponse = ApiService.graphQlService.getPodcastEpisodeAssets(String.format("{\"slug\":\"%s\"}", slug)).execute().body;

                String podcastSrc = podcastEpisodeAssetsResponse != null ? podcastEpisodeAssetsResponse.getUrl() : null;
                // When the asset response has no body, the episode URL is set to null.
                podcastEpisode.setUrl(podcastSrc);
            }
            Context context = getApplicationContext();
            // The episodes are saved before the follow-up work is queued.
            PodcastEpisodeStore.saveEpisodes(0, context, null, allPodcasts);
            OneTimeWorkBuilder oneTimeBuilder = new OneTimeWorkBuilder(BuildHPPodcastShowsWorker.class);

            WorkRequest request = oneTimeBuilder.build();
            WorkManagerHolder instance = WorkManagerHolder.getInstance();
            if (instance == null) {
                IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return null;
            }
            instance.enqueue(request);
        }
        return Result.success();
    }
}
