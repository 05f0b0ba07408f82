/*
 * Builds one of the music service's playback objects, chosen by caseIndex when invoke runs: HTTP
 * data source factories (0 and 1), a CacheHolder (2), an IMA ads loader (3), a media source
 * factory (4), the local ExoPlayer (5) or, for any other index, a CastPlayer. Cases 4 and 5 take
 * other products from values the service holds, read through getValue, so those values must have
 * the types the casts expect.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.media3.cast.CastPlayer;
import androidx.media3.common.AdViewProvider;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.extractor.DefaultExtractorsFactory;
import com.google.android.gms.cast.framework.CastContext;

import fr.fentefen.lefigarov3.music.media.MusicService;

public final class MusicServiceProvider implements VoidCallback2 {
    public final int caseIndex;
    public final MusicService service;

    public MusicServiceProvider(MusicService service, int i) {
        this.caseIndex = i;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        MusicService service = this.service;

        switch (i) {
            case 0 :
                Float[] playbackSpeeds = MusicService.PLAYBACK_SPEEDS;
                String packageName = "?";
                String join = "?";
                int sdkInt = androidx.media3.common.util.Util.SDK_INT;
                // If the package lookup fails with NameNotFoundException, the version part stays
                // "?" and the user agent is still built.
                try {
                    packageName = service.getPackageName();
                    join = service.getPackageManager().getPackageInfo(packageName, 0).versionName;
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                // The user agent is assembled from the app's version name and
                // Build.VERSION.RELEASE, then set on the HttpConfig passed to the factory.
                String userAgent = StringUtils.concat(StringUtils.concat("uamp.next/", join, " (Linux;Android "), Build.VERSION.RELEASE,
                                                                        ") ExoPlayerLib/2.19.1");
                HttpConfig httpConfig = new HttpConfig(3);
                httpConfig.userAgent = userAgent;
                return new MediaDataFactory(service, httpConfig);

            case 1 :
                Float[] playbackSpeeds2 = MusicService.PLAYBACK_SPEEDS;
                HttpConfig appConfig = new HttpConfig(3);
                // Unlike case 0, this factory gets the application context and an HttpConfig with
                // enabled set and no custom user agent.
                appConfig.enabled = true;
                return new MediaDataFactory(service.getApplicationContext(), appConfig);

            case 2 :
                Float[] playbackSpeeds3 = MusicService.PLAYBACK_SPEEDS;
                return new CacheHolder(service);

            case 3 :
                Float[] playbackSpeeds4 = MusicService.PLAYBACK_SPEEDS;
                return new ImaAdsLoader.Builder(service.getApplicationContext()).build();

            case 4 :
                Float[] playbackSpeeds5 = MusicService.PLAYBACK_SPEEDS;

                // castSessionManager's value is returned as the AdsLoader for every ads
                // configuration, and mediaSourceCache's value serves as the AdViewProvider.
                return new DefaultMediaSourceFactory((MediaDataFactory) service.defaultDataSourceFactory.getValue(), new DefaultExtractorsFactory())
                        .setLocalAdInsertionComponents(adsConfiguration -> (AdsLoader) service.castSessionManager.getValue(), (AdViewProvider) service.mediaSourceCache.getValue());

            case 5 :

                Float[] playbackSpeeds6 = MusicService.PLAYBACK_SPEEDS;
                ExoPlayer player = new ExoPlayer.Builder(service).setMediaSourceFactory((MediaSource.Factory) service.mediaSourceFactory.getValue()).build();
                // The true flag lets the player manage audio focus for these attributes;
                // setHandleAudioBecomingNoisy makes it pause when output becomes noisy, such as
                // headphones being unplugged.
                player.setAudioAttributes(service.audioAttributes, true);
                player.setHandleAudioBecomingNoisy(true);
                // attaching the player listener
                player.addListener(service.playerListener);

                ((ImaAdsLoader) service.castSessionManager.getValue()).setPlayer(player);

                return player;

            default :
                Float[] playbackSpeeds7 = MusicService.PLAYBACK_SPEEDS;

                CastPlayer castPlayer;
                // Getting the shared CastContext can throw, for instance when Google Play services
                // is unavailable; any exception here yields null, so callers must cope with no
                // cast player.
                try {
                    castPlayer = new CastPlayer(CastContext.getSharedInstance(service));
                    castPlayer.setSessionAvailabilityListener(new ServiceTask(service, 18));
                    castPlayer.addListener(service.playerListener);
                } catch (Exception e) {
                    castPlayer = null;
                }
                return castPlayer;
        }
    }
}
