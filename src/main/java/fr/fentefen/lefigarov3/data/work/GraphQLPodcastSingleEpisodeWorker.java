/*
 * Fetches one podcast episode by slug, makes a second request for its assets to set the episode's
 * media URL, and stores that single episode through PodcastEpisodeStore.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeAssetsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastSingleEpisodeResponse;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;

import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.ImmutableLists;
import evdarix.milibrisreader.PodcastEpisodeStore;

public final class GraphQLPodcastSingleEpisodeWorker extends Worker {
    /** Queues one download of the episode with the given slug. */
    public static void scheduleWork(String slugId) {
        androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(GraphQLPodcastSingleEpisodeWorker.class)
                .setInputData(new androidx.work.Data.Builder().putString("slug_id", slugId).build()).build());
    }

    public GraphQLPodcastSingleEpisodeWorker(Context context,
                                             WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        final String slugId = getInputData().getString("slug_id");

        // A missing or empty slug skips both requests, and the worker still reports success.
        if (slugId != null &&
                slugId.length() > 0) {

            PodcastSingleEpisodeResponse response = ApiService.graphQlService.getPodcastEpisodeBySlug(
                    String.format("{\"slug\":\"%s\"}", slugId)
            ).execute().body;

            PodcastEpisode episode = response != null ? response.getPodcast() : null;

            if (
                    episode != null
            ) {
                // The asset lookup uses the slug from the response, not the input slug.
                String episodeAssets = String.format(
                        "{\"slug\":\"%s\"}", episode.getSlug()
                );

                PodcastEpisodeAssetsResponse episodeAssetsResponse =
                        ApiService.graphQlService
                        .getPodcastEpisodeAssets(episodeAssets).execute().body;

                // If the asset response is missing, the episode is stored with a null URL.
                episode.setUrl(episodeAssetsResponse != null ? episodeAssetsResponse.getUrl() : null);

                // Saved at offset 0 with no show slug, as a one-element list. The per-show worker
                // instead passes the show slug and a page offset.
                PodcastEpisodeStore.saveEpisodes(0, getApplicationContext(), null, ImmutableLists.listOf(episode));
            }
        }
        
        return Result.success();
    }
}
