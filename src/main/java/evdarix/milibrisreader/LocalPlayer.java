package evdarix.milibrisreader;

import android.net.Uri;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.common.AdViewProvider;

import java.util.concurrent.CopyOnWriteArraySet;

/** The on-device video player: a media3 ExoPlayer whose events also reach the app's listeners. */
public final class LocalPlayer extends ForwardingPlayer implements MediaPlayer2 {
    public final CopyOnWriteArraySet<PlayerListener> listeners;

    public LocalPlayer(PlayerBuilder builder) {
        super(new ExoPlayer.Builder(builder.context)
                .setMediaSourceFactory(mediaSourceFactory(builder)).build());
        PlayerListenerFanOut fanOut = new PlayerListenerFanOut();
        this.listeners = fanOut.listeners;
        addListener(fanOut);
    }

    /** Adds one of the app's listeners to the media3 player's events. */
    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    /** Loads the entry with its ad tag, which the ad loader plays around it. */
    @Override
    public void setMediaItem(MediaEntry entry, long startPositionMs) {
        MediaItem item = entry.toMediaItem();
        if (entry.localConfig != null && entry.localConfig.adsConfig instanceof AdTagSettings) {
            Uri adTagUri = ((AdTagSettings) entry.localConfig.adsConfig).adTagUri;
            item = item.buildUpon().setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(adTagUri).build()).build();
        }
        setMediaItem(item, startPositionMs);
    }

    /** The default media3 source factory, with the builder's ad loader and ad view providers. */
    private static DefaultMediaSourceFactory mediaSourceFactory(PlayerBuilder builder) {
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(builder.context);
        Object supplied = builder.sourceFactorySupplier != null ? builder.sourceFactorySupplier.get() : null;
        if (supplied instanceof SourceFactory) {
            SourceFactory sourceFactory = (SourceFactory) supplied;
            if (sourceFactory.adsLoaderProvider instanceof AdsLoader.Provider
                    && sourceFactory.adViewProvider instanceof AdViewProvider) {
                factory.setLocalAdInsertionComponents((AdsLoader.Provider) sourceFactory.adsLoaderProvider,
                        (AdViewProvider) sourceFactory.adViewProvider);
            }
        }
        return factory;
    }
}
