/*
 * Coordinates playback of one content stream between a local player and a cast player, and builds
 * an IMA ad tag URI when a preroll is due. createPlayers builds the local player and, when there
 * is a cast context, a cast wrapper, then hands control through switchPlayer to whichever one has
 * a live cast session. loadMediaWithAds stores a media entry in mediaSource and prepares it on the
 * active player. switchPlayer carries the position and play-when-ready state from the old player
 * to the new one, and prepareSource feeds mediaSource to whichever player is active. Player
 * callbacks arrive through the PlayerListener methods and are mostly forwarded to the
 * constructor's listener; release ends the cast session and frees the local player.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;

import androidx.media3.ui.PlayerView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import fr.fentefen.lefigarov3.data.model.helper.SimpleAdInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoPlaybackController implements PlayerListener {
    /**
     * Shared by all controllers; each controller adds to it at most once, the first time it starts
     * playing with vertical set.
     */
    public static int adStartCount;
    public final PlayerView playerView;
    public final Context context;
    public final CastContext castContext;
    public final MediaSourceFactory sessionHolder;
    public final PlayerListener listener;
    public LocalPlayer localPlayer;
    public CastPlayerWrapper castPlayer;
    /**
     * Holds localPlayer or castPlayer once switchPlayer has run. It is null before that, and every
     * method that reads it then does nothing or returns zero or false.
     */
    public MediaPlayer2 activePlayer;
    public MediaEntry mediaSource;
    /**
     * When true, loadMediaWithAds builds no ad tag at all.
     */
    public boolean adsSuppressed;
    public String contentUrl;
    /**
     * Holds the audio flag passed to loadMediaWithAds; it also gates adStartCount.
     */
    public boolean vertical;
    /**
     * Kept so that createPlayers can apply the last requested volume to a freshly built local
     * player.
     */
    public float volumeLevel = 1.0f;
    public boolean adCounted;
    /**
     * Becomes true once local non-ad content plays and goes back to false while the local player
     * is in an ad.
     */
    public boolean tracksPending;

    public VideoPlaybackController(Context ctx, PlayerView pv, CastContext cc, MediaSourceFactory sh, PlayerListener listener) {
        this.context = ctx;
        this.playerView = pv;
        this.castContext = cc;
        this.sessionHolder = sh;
        this.listener = listener;
    }

    public final int getCurrentPositionSeconds() {
        MediaPlayer2 player = this.activePlayer;
        // Integer division truncates toward zero, so 61999 ms gives 61; with no active player the
        // result is 0.
        return (int) ((player != null ? player.getCurrentPosition() : 0L) / 1000L);
    }

    public final int getDurationSeconds() {
        MediaPlayer2 player = this.activePlayer;
        long duration = player != null ? player.getDuration() : 0L;
        // A negative duration is clamped to 0; otherwise 90500 ms gives 90.
        return duration < 0L ? 0 : (int) (duration / 1000L);
    }

    public final boolean isPlayerPlaying() {
        MediaPlayer2 player = this.activePlayer;
        return player != null && player.isPlaying();
    }

    public final void prepareSource(long positionMs, boolean shouldPlay) {
        MediaEntry media = this.mediaSource;
        // There is nothing to load until loadMediaWithAds has stored an entry.
        if (media == null) return;

        MediaPlayer2 player = this.activePlayer;
        // activePlayer is read again before each step, and all three steps are skipped when there
        // is no active player. The item is set before prepare so that prepare has something to
        // load.
        if (player != null) {
            player.setMediaItem(media, positionMs);
        }

        player = this.activePlayer;
        if (player != null) {
            player.setPlayWhenReady(shouldPlay);
        }

        player = this.activePlayer;
        if (player != null) {
            player.prepare();
        }
    }

    public final void release() {
        MediaSourceFactory sessionHolder = this.sessionHolder;
        if (sessionHolder != null) {
            // Unhooks the local player from the session holder before that player is released
            // below.
            sessionHolder.setPlayer(null);
        }

        CastPlayerWrapper cast = this.castPlayer;
        if (cast != null) {
            // Clears the cast controller's callback so later cast events no longer reach this
            // controller.
            cast.controller.playerListener = null;
        }

        // Detach the remote player from the cast session and end that session
        if (cast != null) {
            CastRemotePlayer remote = cast.remotePlayer;
            StateHolder contextHolder = remote.castContextHolder;
            StringBuilder message = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(remote))).append(" [AndroidXMedia3/1.10.0] [")
                    .append(DeviceInfo.debugInfo).append("] [");
            String modules;
            synchronized (LibraryInfo.class) {
                modules = LibraryInfo.registeredModules;
            }
            android.util.Log.i("RemoteCastPlayer", message.append(modules).append("]").toString());
            CastSessionListener sessionListener = remote.sessionListener;
            // Throws unless it is called on the main thread, so release must run there whenever a
            // cast player exists.
            com.google.android.gms.common.internal.Preconditions.checkMainThread();
            CastContext sessionContext = (CastContext) contextHolder.castContext;
            // When the cast context is not yet available, the listener is removed from the pending
            // list instead.
            if (sessionContext != null) {
                sessionContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
            } else {
                ((ArrayList) contextHolder.pendingListeners).remove(sessionListener);
            }
            com.google.android.gms.common.internal.Preconditions.checkMainThread();
            CastContext currentContext = (CastContext) contextHolder.castContext;
            if (currentContext != null) {
                // Passing false ends the session without stopping the app on the receiver.
                currentContext.getSessionManager().endCurrentSession(false);
            }
        }

        if (this.playerView != null) {
            this.playerView.setPlayer(null);
        }

        LocalPlayer local = this.localPlayer;
        if (local != null) {
            // The local player is released last, after the view and the session holder no longer
            // point at it.
            local.release();
        }
    }

    public final void switchPlayer(MediaPlayer2 newPlayer) {
        // Selecting the current player again does nothing, so its position is not reset.
        if (this.activePlayer == newPlayer) return;

        PlayerView pv = this.playerView;
        if (pv != null) {
            pv.setPlayer(newPlayer);
        }

        if (pv != null) {
            // Tapping hides the controls only on the local player.
            pv.setControllerHideOnTouch(newPlayer == this.localPlayer);
        }

        if (newPlayer == this.castPlayer) {
            if (pv != null) {
                // A timeout of 0 keeps the controls visible, and for the cast player the cast icon
                // is shown as artwork.
                pv.setControllerShowTimeoutMs(0);
            }

            if (pv != null) {
                pv.showController();
            }

            if (pv != null) {
                Resources resources = this.context.getResources();
                ThreadLocal tl = FontLoader.typedValueHolder;
                Drawable iconDrawable = resources.getDrawable(fr.fentefen.lefigarov3.R.drawable.ic_baseline_cast_connected_400, null);
                pv.setDefaultArtwork(iconDrawable);
            }
        } else {
            if (pv != null) {
                // Local playback hides its controls automatically after 5000 ms and shows no
                // placeholder artwork.
                pv.setControllerShowTimeoutMs(5000);
            }

            if (pv != null) {
                pv.setDefaultArtwork(null);
            }
        }

        MediaPlayer2 oldPlayer = this.activePlayer;
        // These defaults are used when there is no previous player or when it reports state 4:
        // position Long.MIN_VALUE + 1, and play right away.
        long pos = -9223372036854775807L;
        boolean play = true;
        if (oldPlayer != null) {
            if (oldPlayer.getPlaybackState() != 4) {
                pos = oldPlayer.getCurrentPosition();
                play = oldPlayer.getPlayWhenReady();
            }

            // The old player is stopped and emptied so the item is not left loaded on it.
            oldPlayer.stop();
            oldPlayer.clearMediaItems();
        }

        // This must be assigned before prepareSource, which reads activePlayer. For example,
        // switching to cast at 42000 ms while playing prepares the cast player at 42000 ms with
        // play set to true.
        this.activePlayer = newPlayer;
        this.prepareSource(pos, play);
    }

    public final void setVolumeLevel(float vol) {
        this.volumeLevel = vol;
        MediaPlayer2 player = this.activePlayer;
        if (player != null) {
            // Only the current active player gets the new level; switchPlayer does not pass it to
            // a player that becomes active later.
            player.setVolume(vol);
        }
    }

    public final void loadMediaWithAds(String contentUrl, String title, String desc, boolean audio,
                                       String iuOverride, String customParams) {
        this.contentUrl = contentUrl;
        this.vertical = audio;
        // contentUrl and vertical are stored even for a null or empty URL, but then nothing is
        // loaded and the previous mediaSource stays.
        if (contentUrl == null || contentUrl.length() <= 0) return;

        // Build the IMA ad tag URI when a preroll is due
        Uri adUri = null;
        if (!this.adsSuppressed && AdsHelper.isAdsDisplayAllowed()) {
            boolean shouldShowAd = false;
            if (audio) {
                // Audio items always get a preroll once ads are allowed; video items follow the
                // counter below.
                shouldShowAd = true;
            } else {
                // The shared counter advances on every video load, including loads that end up
                // without an ad.
                AppConstants.selectedTabIndex++;

                // Both settings must be at least 1. With first = 3 and period = 2, counts 3, 5 and
                // 7 show a preroll, while 1, 2, 4 and 6 do not.
                if (AppConstants.appConfiguration.getFirstPrerollVideoAd() >= 1
                    && AppConstants.appConfiguration.getPrerollVideoAdPeriod() >= 1
                    && AppConstants.selectedTabIndex >= AppConstants.appConfiguration.getFirstPrerollVideoAd()
                    && (AppConstants.selectedTabIndex - AppConstants.appConfiguration.getFirstPrerollVideoAd())
                            % AppConstants.appConfiguration.getPrerollVideoAdPeriod() == 0) {
                    shouldShowAd = true;
                }
            }

            if (shouldShowAd) {
                String descUrl = null;
                Context ctx = this.context;
                if (ctx != null) {
                    descUrl = ctx.getString(fr.fentefen.lefigarov3.R.string.at_tag_new_url_default_url);
                }
                // A non-empty customParams replaces the default description URL.
                if (customParams != null && customParams.length() > 0) {
                    descUrl = customParams;
                }

                String baseUrl = null;
                if (audio) {
                    if (this.context != null) {
                        baseUrl = this.context.getString(fr.fentefen.lefigarov3.R.string.ad_tag_new_url_vertical);
                    }
                } else if (this.context != null) {
                    baseUrl = this.context.getString(fr.fentefen.lefigarov3.R.string.ad_tag_new_url);
                }

                // Three fixed parameters follow the base tag: the consent value, placement 1 and
                // vpmute 1.
                baseUrl = baseUrl + "&npa=" + fr.fentefen.lefigarov3.data.stats.StatsManager.sAdConsentValue;
                baseUrl = baseUrl + "&plcmt=1";
                baseUrl = baseUrl + "&vpmute=1";

                if (!TextUtils.isEmpty(AppConstants.refreshToken)) {
                    int errCode = AppConstants.lastErrorCode;
                    // The pvid pair is added only when refreshToken is non-empty and the error
                    // code is 1 or 2; the code also picks the scope label.
                    if (errCode == 1 || errCode == 2) {
                        String scope = (errCode == 1) ? "scope_app" : "scope_developer";
                        baseUrl = AnalyticsParams.join(baseUrl, "&pvid=", AppConstants.refreshToken, "&pvid_s=", scope);
                    }
                }

                // An explicit iuOverride wins. Otherwise the ad unit comes from resources, chosen
                // by the audio flag and, for video, by debugEnabled.
                if (iuOverride != null && iuOverride.length() > 0) {
                    baseUrl = BooleanToStringHelper.concat(baseUrl, "&iu=", iuOverride);
                } else {
                    String dfpId = null;
                    if (audio) {
                        if (this.context != null) {
                            dfpId = this.context.getString(fr.fentefen.lefigarov3.R.string.at_tag_new_url_iu_vertical);
                        }
                    } else {
                        if (AppConstants.debugEnabled) {
                            if (this.context != null) {
                                dfpId = this.context.getString(fr.fentefen.lefigarov3.R.string.at_tag_new_url_default_iu_tablet);
                            }
                        } else if (this.context != null) {
                            dfpId = this.context.getString(fr.fentefen.lefigarov3.R.string.at_tag_new_url_default_iu_smartphone);
                        }
                    }
                    baseUrl = BooleanToStringHelper.concat(baseUrl, "&iu=", dfpId);
                }

                // A non-empty currentAdUnit is appended as it is after "&". Only without it, and
                // only when adsInitialized is set, are the fixed test cust_params added.
                if (AdConfig.currentAdUnit != null && AdConfig.currentAdUnit.length() > 0) {
                    baseUrl = BooleanToStringHelper.concat(baseUrl, "&", AdConfig.currentAdUnit);
                } else if (AdConfig.adsInitialized) {
                    if (audio) {
                        baseUrl = baseUrl + "&cust_params=test%3Dvideo_verticale";
                    } else {
                        baseUrl = baseUrl + "&cust_params=test%3Dtest_instream";
                    }
                }

                if (AppConstants.accessToken != null && AppConstants.accessToken.length() > 0) {
                    baseUrl = BooleanToStringHelper.concat(baseUrl, "&ppid=", AppConstants.accessToken);
                }

                if (descUrl != null && descUrl.length() > 0) {
                    String encoded;
                    try {
                        // The same encoded value fills both url and description_url.
                        encoded = URLEncoder.encode(descUrl, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        // Every Java platform must support UTF-8, so this branch is not expected
                        // to run.
                        throw sneakyThrow(e);
                    }
                    baseUrl = AnalyticsParams.join(baseUrl, "&url=", encoded, "&description_url=", encoded);
                }

                Uri parsed = Uri.parse(baseUrl);
                Uri.Builder builder = new Uri.Builder();
                String orientation = audio ? "2" : "0";
                Uri.Builder csai = builder.scheme("csai").authority("ima.google.com");
                csai.appendQueryParameter("uri", parsed.toString());
                csai.appendQueryParameter("videoOrientation", orientation);
                adUri = csai.build();
            }
        }

        String mimeType = "application/x-mpegURL";
        // Only a desc equal to MP4 switches to the MP4 type; every other value is treated as HLS.
        if (Equality.areEqual(desc, "MP4")) {
            mimeType = "application/mp4";
        }

        // Build media item with ad tag
        ClippingBuilder factory = new ClippingBuilder();
        DrmBuilder drm = new DrmBuilder();
        List streams = Collections.EMPTY_LIST;
        ImmutableList2 emptySubs = ImmutableList2.of();
        ImmutableArrayList license = ImmutableArrayList.EMPTY;
        LiveSettingsBuilder loadPolicy = new LiveSettingsBuilder();
        RequestInfo httpOpts = RequestInfo.EMPTY;

        String contentStr = contentUrl;
        Uri uri = Uri.parse(contentStr);
        MetadataBuilder drmTarget = new MetadataBuilder();

        String appTitle = null;
        Context ctx2 = this.context;
        if (ctx2 != null) {
            appTitle = ctx2.getString(fr.fentefen.lefigarov3.R.string.main_app_title);
        }
        drmTarget.artist = appTitle;
        drmTarget.title = title;
        MediaMetadataInfo drmMeta = new MediaMetadataInfo(drmTarget);

        AdTagSettings adConfig = null;
        if (adUri != null) {
            // The ad URI is recorded through AdsHelper before it is wrapped into the item's ad
            // settings.
            SimpleAdInfo adInfo = new SimpleAdInfo(MiscUtils.concatUri(adUri, "Set video player ad Url:  "));
            AdsHelper.addAdInfo(adInfo);
            MultiDispatcher dispatcher = new MultiDispatcher(17, false);
            dispatcher.target = adUri;
            adConfig = new AdTagSettings(dispatcher);
        }

        // A DRM license URI requires a scheme UUID
        boolean drmValid = false;
        if (drm.licenseUri == null) {
            drmValid = true;
        } else if (drm.schemeUuid != null) {
            drmValid = true;
        }
        Preconditions.checkState(drmValid);

        LocalConfig mediaItem = null;
        if (uri != null) {
            DrmSettings drmConfig = null;
            // DRM settings are attached only when a scheme UUID is set; otherwise the item gets
            // null for them.
            if (drm.schemeUuid != null) {
                drmConfig = new DrmSettings(drm);
            }

            mediaItem = new LocalConfig(uri, mimeType, drmConfig, adConfig, streams, license, -9223372036854775807L);
        }

        // Replaces any previous entry, so a later switchPlayer prepares this item on the new
        // player.
        this.mediaSource = new MediaEntry("", new ClippingSettings(factory), mediaItem,
                new LiveSettings(loadPolicy), drmMeta, httpOpts);

        // Publish a media description for the current item
        String appTitle2 = null;
        Context ctx4 = this.context;
        if (ctx4 != null) {
            appTitle2 = ctx4.getString(fr.fentefen.lefigarov3.R.string.main_app_title);
        }
        String mediaUrl = this.contentUrl;
        // A description is published only for a non-empty title. Failures while parsing or
        // building it are logged and do not stop the load.
        if (!TextUtils.isEmpty(title)) {
            try {
                Uri artUri = Uri.parse(mediaUrl);
                AppConstants.currentMediaDescription = new MediaDescriptionCompat.Builder().setTitle(title)
                        .setSubtitle(appTitle2).setMediaUri(artUri).build();
            } catch (Exception e) {
                AppUtils.logError(e);
            }
        }

        // Always starts from 0 ms with play set. If createPlayers has not run yet, its
        // switchPlayer call prepares this item later.
        this.prepareSource(0L, true);
    }

    public final void createPlayers() {
        // Without a context no players are built, and activePlayer stays null.
        if (this.context == null) return;

        StateHolder dataSourceHolder = new StateHolder(5, (byte) 0);
        dataSourceHolder.enabled = true;
        SourceFactory linkerBuilder = new SourceFactory(dataSourceHolder);
        // Ads for items that carry ad settings go through a provider built from this controller
        // and are shown over playerView.
        AdsLoaderProviderImpl provider = new AdsLoaderProviderImpl(this, 0);
        PlayerView pv = this.playerView;
        linkerBuilder.adsLoaderProvider = provider;
        linkerBuilder.adViewProvider = pv;

        PlayerBuilder exoBuilder = new PlayerBuilder(this.context);
        // Throws if this builder was already built; here the builder is new.
        Preconditions.checkState(!exoBuilder.buildCalled);
        exoBuilder.sourceFactorySupplier = new FixedSupplier(linkerBuilder, 4);
        this.localPlayer = exoBuilder.build();
        // Registering this controller routes local player events into the PlayerListener methods
        // below.
        this.localPlayer.listeners.add(this);

        if (this.sessionHolder != null) {
            this.sessionHolder.setPlayer(this.localPlayer);
        }

        if (this.castContext != null) {
            this.castPlayer = new CastPlayerWrapper(this.castContext);
            // The controller is attached both as a listener and as the cast controller's callback;
            // release clears the callback.
            this.castPlayer.addListener(this);

            if (this.castPlayer != null) {
                this.castPlayer.controller.playerListener = this;
            }
        }

        if (this.localPlayer != null) {
            // Applies any volume set before the players existed. The cast player does not get it
            // here.
            this.localPlayer.setVolume(this.volumeLevel);
        }

        MediaPlayer2 initialPlayer = this.castPlayer;
        MediaPlayer2 target;
        if (initialPlayer != null) {
            // A cast session that is already connected takes over at startup; otherwise playback
            // starts on the local player.
            if (this.castPlayer.controller.currentSession != null) {
                target = this.castPlayer;
            } else {
                target = this.localPlayer;
            }
        } else {
            target = this.localPlayer;
        }
        // activePlayer is still null on the first run, so the early return in switchPlayer does
        // not apply, and a loaded mediaSource gets prepared.
        this.switchPlayer(target);
    }

    public final void togglePlayPause() {
        MediaPlayer2 player = this.activePlayer;
        // Pauses while playing and plays otherwise; with no active player nothing happens.
        if (player != null && player.isPlaying()) {
            player = this.activePlayer;
            if (player != null) {
                player.pause();
            }
        } else {
            player = this.activePlayer;
            if (player != null) {
                player.play();
            }
        }
    }

    public final void stopPlayback() {
        MediaPlayer2 player = this.activePlayer;
        if (player != null) {
            // Stops playback but keeps both mediaSource and the active player, so prepareSource
            // can load the item again.
            player.stop();
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
        // The event is forwarded first. listener is used here without a null check, so it must be
        // non-null.
        this.listener.onIsPlayingChanged(playing);
        // Counts at most one start per controller, because adCounted is only ever set to true.
        if (playing && this.vertical && !this.adCounted) {
            adStartCount++;
            this.adCounted = true;
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        this.listener.onPlaybackStateChanged(state);
    }

    @Override
    public final void onPlayerError(PlaybackError error) {
        this.listener.onPlayerError(error);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        // Only the local player's ad state is checked, and track changes are not forwarded to
        // listener.
        if (this.localPlayer != null && this.localPlayer.isPlayingAd()) {
            this.tracksPending = false;
        }

        if (this.localPlayer != null && this.localPlayer.isPlaying()) {
            if (this.localPlayer != null && !this.localPlayer.isPlayingAd()) {
                // For example, when tracks change while the local player plays content,
                // tracksPending becomes true.
                this.tracksPending = true;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type where the method is called, so the original exception
        // escapes unchanged. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
