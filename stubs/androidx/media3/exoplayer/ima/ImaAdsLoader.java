// Stand-in for media3's IMA extension (androidx.media3:media3-exoplayer-ima, not served by the registry); no ad
// server is reached.
package androidx.media3.exoplayer.ima;

import android.content.Context;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.io.IOException;

/**
 * Ads loader for ad tags in media items. No ad server can be reached, so each ad request fails:
 * the media source is told of the load error and gets an ad plan without ads, and the content plays.
 */
public final class ImaAdsLoader implements AdsLoader {
    private final VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback;
    private Player player;

    private ImaAdsLoader(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
        this.videoAdPlayerCallback = videoAdPlayerCallback;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
        // Every content type is accepted: no ad stream is ever played.
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(
                new IOException("No ad server is reachable for " + adTagDataSpec.uri)), adTagDataSpec);
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        // Nothing runs between start and stop.
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
        // There are no ad groups to prepare.
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
        // There are no ad groups to prepare.
    }

    /** Builds an ImaAdsLoader. */
    public static final class Builder {
        private final Context context;
        private VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback;

        public Builder(Context context) {
            this.context = context;
        }

        /** Told of ad playback events; with no ads served it is never called. */
        public Builder setVideoAdPlayerCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
            videoAdPlayerCallback = callback;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(videoAdPlayerCallback);
        }
    }
}
