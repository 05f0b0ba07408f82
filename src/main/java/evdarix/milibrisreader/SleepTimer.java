package evdarix.milibrisreader;

import android.support.v4.media.MediaMetadataCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of the podcast sleep timer: the chosen mode (-1 none, 0 end of episode, 1 end of queue,
 * 2 to 5 a fixed delay of 60 to 15 minutes), when playback stops, the episode it waits for and
 * the play queue it counts through.
 */
public final class SleepTimer {
    public static final String TAG = "SleepTimer";
    public static volatile int mode = -1;
    public static volatile long endTime = -1L;
    public static volatile String episodeId;
    public static final List<MediaMetadataCompat> queue = new CopyOnWriteArrayList<>();

    private SleepTimer() {
    }
}
