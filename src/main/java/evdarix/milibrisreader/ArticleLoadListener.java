package evdarix.milibrisreader;

/**
 * A screen that hosts the small podcast player, so lists can hand it the episode to play.
 */
public interface ArticleLoadListener {
    PodcastPlayerView getPodcastPlayerView();
}
