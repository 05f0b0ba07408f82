package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;

/**
 * One row of a podcast show's list: its view type and, for episode rows, the episode.
 */
public class PodcastEpisodeItem {
    public final int type;
    public final PodcastEpisode episode;

    public PodcastEpisodeItem(int type, PodcastEpisode episode) {
        this.type = type;
        this.episode = episode;
    }
}
