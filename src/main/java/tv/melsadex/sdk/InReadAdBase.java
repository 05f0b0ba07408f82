package tv.melsadex.sdk;

/**
 * An in-read ad as delivered to an InReadAdViewListener once received.
 */
public interface InReadAdBase {
}
