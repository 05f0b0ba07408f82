package evdarix.milibrisreader;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.ads.AdsLoader;

/**
 * Gives the video player its ad loader for items that carry an ad tag. The IMA ads loader is not
 * served here, so no loader is given and media3 plays such items without their ads.
 */
public final class AdsLoaderProviderImpl implements AdsLoader.Provider {
    public final VideoPlaybackController helper;
    public final int kind;

    public AdsLoaderProviderImpl(VideoPlaybackController helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return null;
    }
}
