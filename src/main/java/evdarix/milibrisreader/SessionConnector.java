package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.util.ArrayList;

/**
 * Connects a media session to a player: the player's state and current item are published to the
 * session, and the session's transport controls, queue commands and media-id requests are sent to
 * the player, the queue navigator and the playback preparer.
 */
public final class SessionConnector {
    public final MediaSessionCompat mediaSession;
    public final Looper looper;
    public final Player.Listener playerEventListener;
    /** The playback preparer and queue navigator, in the order they were set. */
    public final ArrayList<Object> commandReceivers = new ArrayList<>();
    public Player player;
    public MusicSessionCallback playbackPreparer;
    public QueueNavigator queueNavigator;

    public SessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
        Looper current = Looper.myLooper();
        this.looper = current != null ? current : Looper.getMainLooper();
        this.playerEventListener = new Player.Listener() {
            @Override
            public void onEvents(Player eventPlayer, Player.Events events) {
                boolean timeline = events.containsAny(Player.EVENT_TIMELINE_CHANGED, Player.EVENT_MEDIA_ITEM_TRANSITION,
                        Player.EVENT_POSITION_DISCONTINUITY);
                if (timeline && queueNavigator != null) {
                    queueNavigator.onTimelineChanged(eventPlayer);
                }
                if (timeline || events.contains(Player.EVENT_MEDIA_METADATA_CHANGED)) {
                    invalidateSession();
                } else {
                    invalidatePlaybackState();
                }
            }
        };
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                if (player == null) {
                    return;
                }
                if (player.getPlaybackState() == Player.STATE_IDLE) {
                    player.prepare();
                } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekToDefaultPosition();
                }
                player.play();
            }

            @Override
            public void onPause() {
                if (player != null) {
                    player.pause();
                }
            }

            @Override
            public void onStop() {
                if (player != null) {
                    player.stop();
                }
            }

            @Override
            public void onSeekTo(long positionMs) {
                if (player != null) {
                    player.seekTo(positionMs);
                }
            }

            @Override
            public void onSkipToNext() {
                if (player != null && queueNavigator != null) {
                    queueNavigator.onSkipToNext(player);
                }
            }

            @Override
            public void onSkipToPrevious() {
                if (player != null && queueNavigator != null) {
                    queueNavigator.onSkipToPrevious(player);
                }
            }

            @Override
            public void onSkipToQueueItem(long id) {
                if (player != null && queueNavigator != null) {
                    queueNavigator.onSkipToQueueItem(player, id);
                }
            }

            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                if (playbackPreparer != null) {
                    playbackPreparer.onPlayFromMediaId(extras, mediaId, true);
                }
            }

            @Override
            public void onPrepareFromMediaId(String mediaId, Bundle extras) {
                if (playbackPreparer != null) {
                    playbackPreparer.onPlayFromMediaId(extras, mediaId, false);
                }
            }
        }, new Handler(looper));
    }

    /** Publishes the current item's metadata, then the playback state. */
    public void invalidateSession() {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        Player current = this.player;
        if (current != null && !current.getCurrentTimeline().isEmpty()) {
            MediaItem item = current.getCurrentMediaItem();
            if (item != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.mediaId);
            }
            MediaMetadata metadata = current.getMediaMetadata();
            if (metadata.title != null) {
                builder.putText(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.title);
            }
            if (metadata.artist != null) {
                builder.putText(MediaMetadataCompat.METADATA_KEY_ARTIST, metadata.artist);
            }
            long durationMs = current.getDuration();
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                    current.isCurrentMediaItemDynamic() || durationMs == androidx.media3.common.C.TIME_UNSET ? -1L : durationMs);
            // The active queue item's description, as the queue navigator published it.
            long active = queueNavigator != null ? queueNavigator.activeQueueItemId : -1;
            if (active >= 0 && active < queueNavigator.service.playlist.size()) {
                android.support.v4.media.MediaDescriptionCompat d = ((MediaMetadataCompat) queueNavigator.service.playlist.get((int) active)).getDescription();
                if (d.getTitle() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, String.valueOf(d.getTitle()));
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, String.valueOf(d.getTitle()));
                }
                if (d.getSubtitle() != null) builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, String.valueOf(d.getSubtitle()));
                if (d.getIconUri() != null) builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, String.valueOf(d.getIconUri()));
                if (d.getMediaId() != null) builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, d.getMediaId());
                if (d.getMediaUri() != null) builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, String.valueOf(d.getMediaUri()));
            }
        }
        mediaSession.setMetadata(builder.build());
        invalidatePlaybackState();
    }

    /** Publishes the player's state, position, speed and the actions the session takes. */
    public void invalidatePlaybackState() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        Player current = this.player;
        if (current == null) {
            builder.setActions(0L).setState(PlaybackStateCompat.STATE_NONE, 0L, 0f, SystemClock.elapsedRealtime());
            mediaSession.setPlaybackState(builder.build());
            return;
        }
        int state;
        switch (current.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = current.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_READY:
                state = current.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_ENDED:
                state = PlaybackStateCompat.STATE_STOPPED;
                break;
            default:
                state = PlaybackStateCompat.STATE_NONE;
                break;
        }
        PlaybackException error = current.getPlayerError();
        if (error != null) {
            state = PlaybackStateCompat.STATE_ERROR;
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error.getMessage());
        }
        long actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO;
        long activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;
        if (queueNavigator != null) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
            activeQueueItemId = queueNavigator.activeQueueItemId;
        }
        if (playbackPreparer != null) {
            actions |= PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID;
        }
        float speed = current.isPlaying() ? current.getPlaybackParameters().speed : 0f;
        builder.setActions(actions)
                .setActiveQueueItemId(activeQueueItemId)
                .setBufferedPosition(current.getBufferedPosition())
                .setState(state, current.getCurrentPosition(), speed, SystemClock.elapsedRealtime());
        mediaSession.setPlaybackState(builder.build());
    }
}
