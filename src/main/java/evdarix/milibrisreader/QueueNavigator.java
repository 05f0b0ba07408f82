package evdarix.milibrisreader;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media3.common.Player;

import fr.fentefen.lefigarov3.music.media.MusicService;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of the music service's media session: one queue item per playlist entry of the
 * player's timeline, described by the playlist's metadata, and the skip commands through it.
 */
public final class QueueNavigator {
    public final MusicService service;
    public final MediaSessionCompat mediaSession;
    public long activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;

    public QueueNavigator(MusicService service, MediaSessionCompat mediaSession) {
        this.service = service;
        this.mediaSession = mediaSession;
    }

    /** Publishes the queue for the player's current timeline. */
    public void onTimelineChanged(Player player) {
        List playlist = service.playlist;
        int count = Math.min(player.getMediaItemCount(), playlist.size());
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            queue.add(new MediaSessionCompat.QueueItem(((MediaMetadataCompat) playlist.get(i)).getDescription(), i));
        }
        mediaSession.setQueue(queue);
        onCurrentMediaItemIndexChanged(player);
    }

    public void onCurrentMediaItemIndexChanged(Player player) {
        activeQueueItemId = player.getCurrentTimeline().isEmpty()
                ? MediaSessionCompat.QueueItem.UNKNOWN_ID : player.getCurrentMediaItemIndex();
    }

    public void onSkipToPrevious(Player player) {
        player.seekToPrevious();
    }

    public void onSkipToNext(Player player) {
        player.seekToNext();
    }

    /** Moves to the given queue item; an id outside the timeline is ignored. */
    public void onSkipToQueueItem(Player player, long id) {
        if (id >= 0 && id < player.getMediaItemCount()) {
            player.seekToDefaultPosition((int) id);
        }
    }
}
