package fr.fentefen.lefigarov3.utils;

import android.os.Bundle;

import java.util.List;

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;

/**
 * Helpers for starting podcasts on the audio service.
 */
public final class MusicUtils {

    private MusicUtils() {
    }

    /**
     * Queues the given episodes on the audio service and returns the extras to start one of them
     * with, from its beginning.
     */
    public static Bundle createPodcastBundle(List<PodcastEpisode> episodes) {
        MediaUtils.INSTANCE.buildEpisodeItems(episodes);
        return new Bundle();
    }
}
