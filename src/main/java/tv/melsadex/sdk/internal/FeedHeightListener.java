package tv.melsadex.sdk.internal;

/**
 * Host of a feed widget: told of its clicks and of its height changes.
 */
public interface FeedHeightListener {
    void didChangeHeight(int newHeight);

    void onRecClick(String url);

    void onOrganicClick(String url);
}
