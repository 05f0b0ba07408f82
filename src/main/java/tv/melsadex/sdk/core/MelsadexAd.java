package tv.melsadex.sdk.core;

/**
 * An ad served by the SDK; clean releases its views and players.
 */
public interface MelsadexAd {
    void clean();
}
