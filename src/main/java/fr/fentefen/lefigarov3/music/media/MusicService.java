/*
 * Plays article audio through either a local ExoPlayer or a cast player, and gives browsing
 * clients a root with an empty child list. onCreate builds the media session, the notification
 * queue and the session connector, and registers the playback preparer and queue navigator as
 * command receivers. It then hands control to switchPlayer with the cast player when a cast
 * session is available, otherwise with the ExoPlayer. loadAndPlay stores the playlist and records
 * the current media id and live flag in PlayerSessionState. For ExoPlayer it builds a media
 * source, possibly carrying a pre-roll ad URL, and for the cast player a list of media items.
 * switchPlayer moves the playlist and position from the old player to the new one and rewires the
 * connector listener; players and factories are lazy values built on first access.
 */
package fr.fentefen.lefigarov3.music.media;

import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media3.cast.CastPlayer;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.BasePlayer;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerNotificationManager;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.helper.SimpleAdInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import evdarix.milibrisreader.AdScope;
import evdarix.milibrisreader.AdsHelper;
import evdarix.milibrisreader.AdsPolicy;
import evdarix.milibrisreader.AppSettings;
import evdarix.milibrisreader.ArticleStore;
import evdarix.milibrisreader.AuthResultHandler;
import evdarix.milibrisreader.Checks;
import evdarix.milibrisreader.ChildrenResult;
import evdarix.milibrisreader.CollectionSizes;
import evdarix.milibrisreader.CollectionUtils;
import evdarix.milibrisreader.ContextCombiner;
import evdarix.milibrisreader.EmptyList;
import evdarix.milibrisreader.IllegalStates;
import evdarix.milibrisreader.Invariants;
import evdarix.milibrisreader.KotlinIntrinsics;
import evdarix.milibrisreader.LazyValue;
import evdarix.milibrisreader.MediaServiceBase;
import evdarix.milibrisreader.MediaSessionWrapper;
import evdarix.milibrisreader.MiscUtils;
import evdarix.milibrisreader.MusicServiceProvider;
import evdarix.milibrisreader.MusicSessionCallback;
import evdarix.milibrisreader.NoRetryFilter;
import evdarix.milibrisreader.NotificationCallback;
import evdarix.milibrisreader.NullPointers;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.PlayerConstants;
import evdarix.milibrisreader.PlayerSessionState;
import evdarix.milibrisreader.MusicPlayerListener;
import evdarix.milibrisreader.QueueNavigator;
import evdarix.milibrisreader.ScopeContext;
import evdarix.milibrisreader.ScopeFactory;
import evdarix.milibrisreader.ServiceImpl;
import evdarix.milibrisreader.SessionConnector;
import evdarix.milibrisreader.SessionEntry;
import evdarix.milibrisreader.SiteConfig;
import evdarix.milibrisreader.StringCipher;
import evdarix.milibrisreader.StringConcat;
import evdarix.milibrisreader.StringUtils;
import evdarix.milibrisreader.TaskQueue;
import evdarix.milibrisreader.TextMatcher;
import evdarix.milibrisreader.TokenSetter;
import evdarix.milibrisreader.UriParser;


public class MusicService extends MediaServiceBase
{
   /**
    * Static index into PLAYBACK_SPEEDS, read on every ExoPlayer load, so the chosen speed is
    * shared by all instances; the default 2 selects 1.0x, and any value outside 0 to 4 would throw
    * when indexing the array.
    */
   public static int speedIndex = 2;

   /**
    * Available speed factors; for example index 0 gives half speed and index 4 gives double speed,
    * and the pitch is left unchanged when one is applied.
    */
   public static final Float[] PLAYBACK_SPEEDS =
         new Float[] {
         0.5F, 0.8F, 1.0F,
         1.5F, 2.0F
      };

   public boolean isPrepared;
   public MediaSessionWrapper mediaSession;
   public SessionConnector mediaSessionConnector;
   public Player currentPlayer;
   /**
    * Playlist last passed to loadAndPlay; it starts as an empty list so that switchPlayer's
    * isEmpty check works before anything has been loaded.
    */
   public List playlist;
   public TaskQueue notificationManager;
   public String currentQueueId;
   /**
    * Combined with AdScope in the constructor and cancelled in onDestroy.
    */
   public final NoRetryFilter retryFilter = new NoRetryFilter();
   public final LazyValue exoPlayer;
   public final LazyValue defaultDataSourceFactory;
   public final AudioAttributes audioAttributes;
   public final MusicPlayerListener playerListener;
   public final LazyValue mediaSourceCache;
   public final LazyValue castPlayer;
   public final LazyValue castSessionManager;
   public final LazyValue mediaSourceFactory;
   public final LazyValue hlsDataSourceFactory;

   /**
    * Each lazy value gets its own MusicServiceProvider numbered 0 to 6, and none of them is
    * evaluated here, so no player or factory exists until its first getValue call.
    */
   public MusicService() {
      super();
      ScopeContext mainContext = AdScope.INSTANCE;
      ScopeFactory.wrapWithDefault(ContextCombiner.plus(mainContext, retryFilter));
      playlist = EmptyList.INSTANCE;
      this.defaultDataSourceFactory = new LazyValue(new MusicServiceProvider(this, 0));
      this.hlsDataSourceFactory = new LazyValue(new MusicServiceProvider(this, 1));
      // Marks output as music with media usage.
      this.audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();
      this.playerListener = new MusicPlayerListener(this);
      this.mediaSourceCache = new LazyValue(new MusicServiceProvider(this, 2));
      this.castSessionManager = new LazyValue(new MusicServiceProvider(this, 3));
      this.mediaSourceFactory = new LazyValue(new MusicServiceProvider(this, 4));
      this.exoPlayer = new LazyValue(new MusicServiceProvider(this, 5));
      this.castPlayer = new LazyValue(new MusicServiceProvider(this, 6));
   }

   /**
    * Every client gets the same root: search off, content styles on, with hint 2 for browsable
    * items and hint 1 for playable ones. The recent-items hint is read but does not change the
    * result.
    */
   @Override
   public final AuthResultHandler onGetRoot(Bundle rootHints, String clientPackageName) {
      Bundle extras = new Bundle();
      extras.putBoolean("android.media.browse.SEARCH_SUPPORTED", false);
      extras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true);
      extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2);
      extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1);
      if(rootHints != null) {
         rootHints.getBoolean("android.service.media.extra.RECENT");
      }

      return new AuthResultHandler(extras);
   }

   @Override
   public final void onLoadChildren(String parentId, ChildrenResult result) {
      ArrayList items = PlayerConstants.EMPTY_ITEMS;
      if(!result.done) {
         // The done flag is set before delivering, so any later call for the same result object
         // fails instead of sending twice.
         result.done = true;
         result.onResult(items);
      } else {
         Invariants.dieIllegalState(result.value, "sendResult() called when either sendResult() or sendError() had already been called for: ");
      }

   }

   /**
    * Built lazily on first call and may be null, which onCreate and loadAndPlay check for.
    */
   public final CastPlayer getCastPlayer() {
      return (CastPlayer)this.castPlayer.getValue();
   }

   public final ExoPlayer getExoPlayer() {
      return (ExoPlayer)this.exoPlayer.getValue();
   }

   /**
    * Throws if called before onCreate has assigned the session.
    */
   public final MediaSessionWrapper getMediaSession() {
      MediaSessionWrapper session = this.mediaSession;
      if(session == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
         throw null;
      }

      return session;
   }

   /**
    * Replaces the playlist and starts from playFromMetadata, or from the first item when it is
    * null, at position milliseconds. Example: with three items and playFromMetadata equal to the
    * second, startWindowIndex is 1. If the item is not in the list, indexOf gives -1; only the
    * current-media-id lookup clamps it to 0, and the later steps receive the unclamped value.
    */
   public final void loadAndPlay(List metadataList, MediaMetadataCompat playFromMetadata, boolean playWhenReady, long position) {
      int startWindowIndex = playFromMetadata == null?0:metadataList.indexOf(playFromMetadata);
      this.playlist = metadataList;
      MediaMetadataCompat started = (MediaMetadataCompat)CollectionUtils.getOrNull(Math.max(startWindowIndex, 0), metadataList);
      // live becomes true only when the starting item's MEDIA_ID equals RADIO_URL; a null id gives
      // false.
      PlayerSessionState.currentMediaId = started != null?started.getString("android.media.metadata.MEDIA_ID"):null;
      PlayerSessionState.live = PlayerSessionState.currentMediaId != null && PlayerSessionState.currentMediaId.equals(CommonsBase.RADIO_URL);
      Player player = this.currentPlayer;
      if(player == null) {
         Intrinsics.throwUninitializedPropertyAccessException("currentPlayer");
         throw null;
      }

      // playWhenReady is set before stop and before the new source is prepared, so the new content
      // either starts or stays paused once it is ready.
      player.setPlayWhenReady(playWhenReady);
      player = this.currentPlayer;
      if(player == null) {
         Intrinsics.throwUninitializedPropertyAccessException("currentPlayer");
         throw null;
      }

      player.stop();
      player = this.currentPlayer;
      if(player == null) {
         Intrinsics.throwUninitializedPropertyAccessException("currentPlayer");
         throw null;
      }

      // Only ExoPlayer takes this branch and returns at its end; any other current player falls
      // through to the cast path below.
      if(player.equals(this.getExoPlayer())) {
         MediaMetadataCompat startMetadata = (MediaMetadataCompat)CollectionUtils.getOrNull(startWindowIndex, metadataList);
         Uri adUrl;
         // A pre-roll ad is only considered when the starting item's media id equals
         // PlayerConstants.currentMediaId.
         if(Intrinsics.areEqual(startMetadata != null?startMetadata.getString("android.media.metadata.MEDIA_ID"):null, PlayerConstants.currentMediaId)) {
            // Pre-roll ad for text-to-speech audio, only when ads are allowed
            if((!AppSettings.adFreeMode || !AdsPolicy.isAdFree()) && !AdsPolicy.isAdFree() && AppSettings.configuration.isPrerollAdsForTtsEnabled()) {
               // A null result from decryption is replaced by an empty string, and an empty key
               // skips the ad, leaving adUrl null.
               String apiKey = StringCipher.decrypt("5bgh7P5B+lBCALNUg1qSD45DoYy6r0HIe7OPeJIdS8t40I2t5Dmaw6QdPhw3hVEW\n");
               if(apiKey == null) {
                  apiKey = "";
               }

               if(apiKey.length() != 0) {
                  // The site name comes from the package lookup and falls back to "mainsite";
                  // "madame" selects one ad path and any other name selects the other.
                  String siteName = (String)SiteConfig.namesByPackage.get("fr.fentefen.lefigarov3");
                  if(siteName == null) {
                     siteName = "mainsite";
                  }

                  // The ad request carries apiKey, keywords, consent, deviceId, adcount=1 and lng
                  // as query parameters.
                  Uri.Builder builder = Uri.parse("https://api.soundcast.io/v1/vast/"
                        .concat(siteName.equals("madame")?"<VAST_ID_A>":"<VAST_ID_B>")).buildUpon()
                        .appendQueryParameter("apiKey", apiKey);
                  // The first analytics entry of the matching article becomes the section; a
                  // missing article or an empty analytics list leaves it null.
                  Article article = ArticleStore.findArticle(this.getApplicationContext(), PlayerConstants.currentMediaId);
                  String section;
                  if(article != null && article.getAnalytics() != null && article.getAnalytics().size() > 0) {
                     section = article.getAnalytics().get(0);
                  } else {
                     section = null;
                  }

                  // Example: site "mainsite" with section "sport" gives
                  // "site:mainsite,rubrique:sport", while a null or blank section gives just
                  // "site:mainsite".
                  Uri.Builder keywordsBuilder = builder.appendQueryParameter("keywords",
                        section != null && !StringUtils.isBlank(section)?StringConcat.concat("site:", siteName, ",rubrique:", section):"site:".concat(siteName));
                  String consent = AppSettings.consentString;
                  // Missing consent and device id are sent as empty values rather than left out.
                  Uri.Builder consentBuilder = keywordsBuilder.appendQueryParameter("consent", consent == null?"":consent);
                  String deviceId = AppSettings.deviceId;
                  Uri.Builder deviceBuilder = consentBuilder.appendQueryParameter("deviceId", deviceId != null?deviceId:"")
                        .appendQueryParameter("adcount", "1");
                  // Lower-cased with the ROOT locale, so a French default locale sends "fr"
                  // whatever the device language rules are.
                  String language = Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT);
                  adUrl = deviceBuilder.appendQueryParameter("lng", language).build();
               } else {
                  adUrl = null;
               }
            } else {
               adUrl = null;
            }
         } else {
            adUrl = null;
         }

         // The HLS path is used only for a single item whose media address contains "m3u8".
         // Multi-item lists always take the concatenated path.
         boolean canStreamTts;
         String firstMediaUri;
         // Example: one item whose MEDIA_URI contains "m3u8" (case-insensitive) takes the HLS
         // branch, while the same item plus a second one goes through concatenation.
         if(metadataList.size() == 1
               && (firstMediaUri = ((MediaMetadataCompat)metadataList.get(0)).getString("android.media.metadata.MEDIA_URI")) != null
               && TextMatcher.contains(firstMediaUri, "m3u8", false)) {
            canStreamTts = true;
         } else {
            canStreamTts = false;
         }

         MediaSource mediaSource;
         // With an ad URL, items are built by the ad-capable mediaSourceFactory; a single HLS item
         // is given the HLS MIME type explicitly so it is not treated as progressive.
         if(adUrl != null) {
            String adInfo = MiscUtils.concatUri(adUrl, "Set TTS audio player ad url:  ");
            AdsHelper.addAdInfo(new SimpleAdInfo(adInfo));
            LazyValue factoryValue = this.mediaSourceFactory;
            if(canStreamTts) {
               MediaSource.Factory factory = (MediaSource.Factory)factoryValue.getValue();
               mediaSource = factory.createMediaSource(KotlinIntrinsics.toMediaItemWithMime((MediaMetadataCompat)metadataList.get(0), adUrl, "application/x-mpegURL"));
            } else {
               MediaSource.Factory factory = (MediaSource.Factory)factoryValue.getValue();
               // One child source per playlist item keeps window indexes equal to list positions,
               // which seekTo(startWindowIndex, …) relies on.
               ConcatenatingMediaSource concatenatingSource = new ConcatenatingMediaSource();
               for(MediaMetadataCompat metadata : (List<MediaMetadataCompat>)metadataList) {
                  MediaSource itemSource = factory.createMediaSource(KotlinIntrinsics.toMediaItem(metadata, adUrl, 2));
                  concatenatingSource.addMediaSource(itemSource);
               }

               mediaSource = concatenatingSource;
            }
         } else if(canStreamTts) {
            // A single HLS item with no ad is built through DefaultMediaSourceFactory over the HLS
            // data source factory.
            DataSource.Factory dataSourceFactory = (DataSource.Factory)this.hlsDataSourceFactory.getValue();
            mediaSource = new DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(KotlinIntrinsics.toMediaItem((MediaMetadataCompat)metadataList.get(0), null, 3));
         } else {
            // Without an ad or HLS, every item is played as a progressive stream from its
            // MEDIA_URI through the default data source factory.
            DataSource.Factory dataSourceFactory = (DataSource.Factory)this.defaultDataSourceFactory.getValue();
            ConcatenatingMediaSource concatenatingSource = new ConcatenatingMediaSource();
            for(MediaMetadataCompat metadata : (List<MediaMetadataCompat>)metadataList) {
               Uri mediaUri = UriParser.parse(metadata.getString("android.media.metadata.MEDIA_URI"));
               concatenatingSource.addMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(mediaUri)));
            }

            mediaSource = concatenatingSource;
         }

         // The source is set, then prepared, then seeked to the start window and position; the
         // speed is applied afterwards, so every new load picks up the current speedIndex.
         this.getExoPlayer().setMediaSource(mediaSource);
         this.getExoPlayer().prepare();
         this.getExoPlayer().seekTo(startWindowIndex, position);
         ExoPlayer speedTarget = this.getExoPlayer();
         // Example: speedIndex 3 gives 1.5x, and the existing pitch is carried over into the new
         // PlaybackParameters.
         float speed = PLAYBACK_SPEEDS[MusicService.speedIndex];
         Player speedPlayer = (BasePlayer)speedTarget;
         PlaybackParameters currentParameters = speedPlayer.getPlaybackParameters();
         speedPlayer.setPlaybackParameters(new PlaybackParameters(speed, currentParameters.pitch));
         return;
      }

      CastPlayer castPlayer = this.getCastPlayer();
      if(castPlayer != null) {
         Iterable metadataItems = (Iterable)metadataList;
         // Each metadata item becomes one media item; the list capacity uses the collection size,
         // or 10 when it cannot be known.
         ArrayList mediaItems = new ArrayList<>(CollectionSizes.sizeOrDefault(metadataItems, 10));
         for(MediaMetadataCompat metadata : (Iterable<MediaMetadataCompat>)metadataItems) {
            mediaItems.add(KotlinIntrinsics.toMediaItem(metadata, null, 3));
         }

         castPlayer.setMediaItems(mediaItems, startWindowIndex, position);
      }

      this.getCastPlayer();
   }

   /**
    * Does nothing when both players are the same. currentPlayer is updated first, so a reload
    * through loadAndPlay targets the new player. If the old player was neither idle (1) nor ended
    * (4), the playlist resumes on the new player at the old window, play-when-ready flag and
    * position; with an empty playlist the new player is just stopped. The old player is stopped
    * only at the end, after its position has been read.
    */
   public final void switchPlayer(Player previousPlayer, Player newPlayer) {
      if(!Intrinsics.areEqual(previousPlayer, newPlayer)) {
         this.currentPlayer = newPlayer;
         this.updatePlayingState();
         if(previousPlayer != null) {
            int playbackState = previousPlayer.getPlaybackState();
            if(this.playlist.isEmpty()) {
               Player player = this.currentPlayer;
               if(player == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("currentPlayer");
                  throw null;
               }

               player.stop();
            } else if(playbackState != 1 && playbackState != 4) {
               List list = this.playlist;
               this.loadAndPlay(list, (MediaMetadataCompat)list.get(((BasePlayer)previousPlayer).getCurrentWindowIndex()), previousPlayer.getPlayWhenReady(), previousPlayer.getCurrentPosition());
            }
         }

         SessionConnector connector = this.mediaSessionConnector;
         if(connector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSessionConnector");
            throw null;
         }

         Player.Listener listener = connector.playerEventListener;
         // The new player must use the connector's looper; otherwise checkArgument fails before
         // any listener is moved.
         Checks.checkArgument(newPlayer.getApplicationLooper() == connector.looper);
         Player connectedPlayer = connector.player;
         if(connectedPlayer != null) {
            connectedPlayer.removeListener(listener);
         }

         // The connector's listener moves from the old player to the new one, and the session and
         // playback state are then invalidated so clients see the new player.
         connector.player = newPlayer;
         newPlayer.addListener(listener);
         connector.invalidateSession();
         connector.invalidatePlaybackState();
         if(previousPlayer != null) {
            previousPlayer.stop();
         }
      }

   }

   /**
    * Mirrors the current player into PlayerConstants.isPlaying, giving false when no player is set
    * yet.
    */
   public final void updatePlayingState() {
      boolean playing;
      Player player = this.currentPlayer;
      if(player != null) {
         playing = player.isPlaying();
      } else {
         playing = false;
      }

      PlayerConstants.isPlaying = playing;
   }

   /**
    * The session must exist and be active before its token is published. The token can be set only
    * once: a second set raises an illegal state, and a null token raises a null-pointer error. The
    * notification queue, connector, preparer, navigator and initial player are all created only
    * after the token has been set.
    */
   @Override
   public final void onCreate() {
      super.onCreate();
      PackageManager packageManager = this.getPackageManager();
      Intent launchIntent;
      PendingIntent sessionActivity;
      // The app's launch intent is wrapped in an immutable PendingIntent as the session activity;
      // with no package manager or launch intent, the session gets none.
      if(packageManager != null
            && (launchIntent = packageManager.getLaunchIntentForPackage(this.getPackageName())) != null) {
         sessionActivity = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
      } else {
         sessionActivity = null;
      }

      MediaSessionWrapper session = new MediaSessionWrapper(this, "MusicService", null, null);
      session.impl.session.setSessionActivity(sessionActivity);
      session.setActive(true);
      this.mediaSession = session;
      MediaSessionCompat.Token token = this.getMediaSession().impl.token;
      if(token != null) {
         if(this.sessionToken == null) {
            this.sessionToken = token;
            ServiceImpl serviceImpl = this.impl;
            ((MediaServiceBase)serviceImpl.service).handler.post(new TokenSetter(23, serviceImpl, token, false));
            // The notification queue is tied to the session token, so it can only be created after
            // the token has been checked.
            this.notificationManager = new TaskQueue(this, Objects.requireNonNull(this.getMediaSession().impl.token), new NotificationCallback(this, 19));
            SessionConnector connector = new SessionConnector(this.getMediaSession());
            this.mediaSessionConnector = connector;
            MusicSessionCallback playbackPreparer = new MusicSessionCallback(this);
            MusicSessionCallback currentPreparer = connector.playbackPreparer;
            // The previous preparer, if any, is removed from commandReceivers and the new one
            // added once, then the session is invalidated.
            if(currentPreparer != playbackPreparer) {
               ArrayList commandReceivers = connector.commandReceivers;
               if(currentPreparer != null) {
                  commandReceivers.remove(currentPreparer);
               }

               connector.playbackPreparer = playbackPreparer;
               if(!commandReceivers.contains(playbackPreparer)) {
                  commandReceivers.add(playbackPreparer);
               }

               connector.invalidateSession();
            }

            SessionConnector navigatorConnector = this.mediaSessionConnector;
            if(navigatorConnector == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mediaSessionConnector");
               throw null;
            }

            ArrayList commandReceivers = navigatorConnector.commandReceivers;
            QueueNavigator queueNavigator = new QueueNavigator(this, this.getMediaSession());
            QueueNavigator currentNavigator = navigatorConnector.queueNavigator;
            // Same replacement for the queue navigator without invalidating; switchPlayer, called
            // below, invalidates the session afterwards.
            if(currentNavigator != queueNavigator) {
               if(currentNavigator != null) {
                  commandReceivers.remove(currentNavigator);
               }

               navigatorConnector.queueNavigator = queueNavigator;
               if(!commandReceivers.contains(queueNavigator)) {
                  commandReceivers.add(queueNavigator);
               }
            }

            CastPlayer castPlayer = this.getCastPlayer();
            Player initialPlayer;
            // The cast player is chosen only if it exists and a cast session is already available;
            // otherwise ExoPlayer is used.
            if(castPlayer != null && castPlayer.isCastSessionAvailable()) {
               initialPlayer = this.getCastPlayer();
            } else {
               initialPlayer = this.getExoPlayer();
            }

            // A null previous player means nothing is handed over; only currentPlayer and the
            // connector wiring are set.
            this.switchPlayer(null, initialPlayer);
            TaskQueue notifications = this.notificationManager;
            if(notifications == null) {
               Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
               throw null;
            }

            // The notification follows the player chosen just above, which switchPlayer has stored
            // in currentPlayer.
            Player player = this.currentPlayer;
            if(player == null) {
               Intrinsics.throwUninitializedPropertyAccessException("currentPlayer");
               throw null;
            }

            ((PlayerNotificationManager)notifications.notifier).setPlayer(player);
            return;
         }

         IllegalStates.raise("The session token has already been set");
         return;
      }

      NullPointers.raise("Session token may not be null");
   }

   /**
    * The playing flag is cleared first, and the session is deactivated before release. The ad
    * loader is detached and released. ExoPlayer is released last, after its listener
    * is removed.
    */
   @Override
   public final void onDestroy() {
      PlayerConstants.isPlaying = false;
      MediaSessionWrapper session = this.getMediaSession();
      session.setActive(false);
      session.release();
      // Cancels the filter combined into the service scope in the constructor.
      this.retryFilter.cancel(null);
      this.getExoPlayer().removeListener(this.playerListener);
      LazyValue sessionManagerValue = this.castSessionManager;
      ((ImaAdsLoader)sessionManagerValue.getValue()).setPlayer(null);
      ((ImaAdsLoader)sessionManagerValue.getValue()).release();
      this.getExoPlayer().release();
   }

   /**
    * Stops playback when the app's task is removed; throws if onCreate never set currentPlayer.
    */
   @Override
   public final void onTaskRemoved(Intent intent) {
      super.onTaskRemoved(intent);
      Player player = this.currentPlayer;
      if(player == null) {
         Intrinsics.throwUninitializedPropertyAccessException("currentPlayer");
         throw null;
      }

      player.stop();
   }
}
