/*
 * Handles media-session requests for MusicService. Custom actions mute, unmute or set the playback
 * speed of the service's ExoPlayer, and take effect only while that ExoPlayer is the service's
 * current player. Play-from-media-id requests look up a MediaMetadataCompat in
 * PlayerConstants.metadataQueue. They then pass the queue, the match, the play flag and a start
 * position to loadAndPlay.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import fr.fentefen.lefigarov3.music.media.MusicService;

import java.util.ArrayList;
import java.util.Iterator;

public final class MusicSessionCallback implements CustomActionListener {
    public final MusicService service;

    public MusicSessionCallback(MusicService musicService) {
        this.service = musicService;
    }

    @Override
    public final void onCustomAction(MediaPlayerHandle player, String action) {
        // The getClass calls act as null checks, throwing NullPointerException for a null player
        // or action.
        player.getClass();
        action.getClass();
        MusicService musicService = this.service;

        Player currentPlayer = musicService.currentPlayer;
        if (currentPlayer == null) {
            // An unset currentPlayer surfaces as Kotlin's UninitializedPropertyAccessException;
            // the throw null is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("currentPlayer");
            throw null;
        }
        if (currentPlayer.equals(musicService.getExoPlayer())) {
            // Action strings not listed below fall through and are ignored.
            switch (action) {
                case "fenbelix.action.mute":
                    musicService.getExoPlayer().setVolume(0.0f);
                    break;
                case "fenbelix.action.unmute":
                    musicService.getExoPlayer().setVolume(1.0f);
                    break;
                case "fenbelix.action.change_speed":
                    ExoPlayer exoPlayer = musicService.getExoPlayer();
                    // Applies the speed at the current speedIndex without advancing it and keeps
                    // the existing pitch; for example, an entry of 1.5 with pitch 1.0 gives
                    // PlaybackParameters(1.5, 1.0).
                    float speed = MusicService.PLAYBACK_SPEEDS[MusicService.speedIndex];
                    Player playerSpeed = exoPlayer;
                    PlaybackParameters speedBuilder = playerSpeed.getPlaybackParameters();
                    playerSpeed.setPlaybackParameters(new PlaybackParameters(speed, speedBuilder.pitch));
                    break;
                default:
                    break;
            }
        }
    }

    public final void onPlayFromMediaId(Bundle bundle, String str, boolean z) {
        String mediaId = str;
        str.getClass();
        Iterator it = PlayerConstants.metadataQueue.iterator();
        it.getClass();
        MediaMetadataCompat mediaItem = null;
        while (true) {
            // Linear search in which the first item whose MEDIA_ID equals mediaId wins, so later
            // duplicates are ignored.
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            next.getClass();
            MediaMetadataCompat candidate = (MediaMetadataCompat) next;
            if (Intrinsics.areEqual(candidate.getString("android.media.metadata.MEDIA_ID"), mediaId)) {
                mediaItem = candidate;
                break;
            }
        }
        if (mediaItem == null) {
            Log.w("MusicService", "Content not found: MediaID=".concat(mediaId));
            return;
        }
        // A missing bundle or key gives -9223372036854775807, which is Long.MIN_VALUE + 1,
        // media3's C.TIME_UNSET.
        long startPosition = bundle != null ? bundle.getLong("playback_start_position_ms", -9223372036854775807L) : -9223372036854775807L;
        ArrayList items = PlayerConstants.metadataQueue;
        Float[] playbackSpeed = MusicService.PLAYBACK_SPEEDS;
        this.service.loadAndPlay(items, mediaItem, z, startPosition);
    }
}
