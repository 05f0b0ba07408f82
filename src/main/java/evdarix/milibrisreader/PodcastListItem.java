package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;

/**
 * A row of the podcast show screen's list, as the screen builds it.
 */
public final class PodcastListItem extends PodcastEpisodeItem {
    public PodcastListItem(int type, PodcastEpisode episode) {
        super(type, episode);
    }
}
