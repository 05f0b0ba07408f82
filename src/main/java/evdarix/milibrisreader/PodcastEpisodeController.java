package evdarix.milibrisreader;

import java.util.List;

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;

/**
 * A screen that plays a podcast episode within a queue of episodes. Screens name the member
 * differently; each implements one of the three and the others hand on to it.
 */
public interface PodcastEpisodeController {
    default void playEpisode(String playToken, PodcastEpisode episode, List episodes) {
        onEpisodesLoaded(playToken, episode, episodes);
    }

    default void onEpisodesLoaded(String playToken, PodcastEpisode episode, List episodes) {
        onPodcastEpisode(playToken, episode, episodes);
    }

    default void onPodcastEpisode(String playToken, PodcastEpisode episode, List episodes) {
        playEpisode(playToken, episode, episodes);
    }
}
