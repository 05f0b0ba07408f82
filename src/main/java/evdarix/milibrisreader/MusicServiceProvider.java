package evdarix.milibrisreader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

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
                try {
                    packageName = service.getPackageName();
                    join = service.getPackageManager().getPackageInfo(packageName, 0).versionName;
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                String userAgent = StringUtils.concat(StringUtils.concat("uamp.next/", join, " (Linux;Android "), Build.VERSION.RELEASE,
                                                                        ") ExoPlayerLib/2.19.1");
                HttpConfig httpConfig = new HttpConfig(3);
                httpConfig.userAgent = userAgent;
                return new MediaDataFactory(service, httpConfig);

            case 1 :
                Float[] playbackSpeeds2 = MusicService.PLAYBACK_SPEEDS;
                HttpConfig appConfig = new HttpConfig(3);
                appConfig.enabled = true;
                return new MediaDataFactory(service.getApplicationContext(), appConfig);

            case 2 :
                Float[] playbackSpeeds3 = MusicService.PLAYBACK_SPEEDS;
                return new CacheHolder(service);

            case 3 :
                Float[] playbackSpeeds4 = MusicService.PLAYBACK_SPEEDS;
                return new CastSessionManager(service.getApplicationContext(), new BinderOptions(), new IndexedAction(11));

            case 4 :
                Float[] playbackSpeeds5 = MusicService.PLAYBACK_SPEEDS;

                MediaDataFactory dataFactory = (MediaDataFactory) service.defaultDataSourceFactory.getValue();
                DefaultExtractorSet extractors = new DefaultExtractorSet();

                SourceFactory sourceFactory = new SourceFactory(dataFactory, extractors);
                ServiceCallback callback = new ServiceCallback(service, 5);
                CacheHolder cache = (CacheHolder) service.mediaSourceCache.getValue();

                sourceFactory.callback = callback;

                cache.getClass();

                sourceFactory.cache = cache;

                return sourceFactory;

            case 5 :

                Float[] playbackSpeeds6 = MusicService.PLAYBACK_SPEEDS;
                PlayerBuilder builder = new PlayerBuilder(service);

                Object value = service.mediaSourceFactory.getValue();
                value.getClass();

                MediaSourceProvider mediaSourceProvider = (MediaSourceProvider) value;

                StateChecks.checkState(!builder.built);
                builder.sourceFactory = new ProviderSupplier(mediaSourceProvider, 1);
                StateChecks.checkState(!builder.built);
                builder.built = true;
                PlayerWrapper player = new PlayerWrapper(builder);

                AudioAttributesConfig attributes = service.audioAttributes;
                player.awaitReady();

                PlayerImpl impl = player.impl;
                AudioFocusManager audioFocus = impl.audioFocus;
                EventQueue events = impl.events;

                impl.checkThread();
                if (!impl.released) {
                    boolean sameAttributes = androidx.media3.common.util.Util.areEqual(impl.audioAttributes, attributes);
                    int changeReason = 2;
                    if (!sameAttributes) {
                        impl.audioAttributes = attributes;
                        impl.sendRendererMessage(1, 3, attributes);

                        AttributesEvent event = new AttributesEvent(attributes, 2);
                        events.queueEvent(20, event);

                    }
                    audioFocus.setAudioAttributes(attributes);

                    impl.attributeSink.setAudioAttributes(attributes);

                    boolean playWhenReady = impl.getPlayWhenReady();
                    int playerCommand = audioFocus.updateFocus(impl.getPlaybackState(), playWhenReady);
                    if (!playWhenReady || playerCommand == 1) {
                        changeReason = 1;
                    }
                    impl.updatePlayWhenReady(playerCommand, changeReason, playWhenReady);
                    events.flushEvents();
                }

                player.awaitReady();
                impl.checkThread();
                if (!impl.released) {
                    impl.noisyHandler.setEnabled(true);
                }

                // attaching the player listener
                player.addListener(service.playerListener);

                ((CastSessionManager) service.castSessionManager.getValue()).setPlayer(player);

                return player;

            default :
                Float[] playbackSpeeds7 = MusicService.PLAYBACK_SPEEDS;

                CastPlayer castPlayer;
                try {
                    castPlayer = new CastPlayer(CastContext.getSharedInstance(service));
                    castPlayer.callback = new ServiceTask(service, 18);
                    castPlayer.addListener(service.playerListener);
                } catch (Exception e) {
                    castPlayer = null;
                }
                return castPlayer;
        }
    }
}
