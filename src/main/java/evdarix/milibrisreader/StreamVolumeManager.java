package evdarix.milibrisreader;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

/** Follows the volume of one audio stream through the system's volume change broadcasts. */
public final class StreamVolumeManager {
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public final Context context;
    public final AudioManager audioManager;
    public final int streamType;
    public VolumeReceiver receiver;
    public int volume;
    public boolean muted;

    public StreamVolumeManager(Context context, int streamType) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.streamType = streamType;
        updateVolume();
        VolumeReceiver volumeReceiver = new VolumeReceiver(this);
        try {
            this.context.registerReceiver(volumeReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
            this.receiver = volumeReceiver;
        } catch (RuntimeException e) {
            Log.w("StreamVolumeManager", "Error registering stream volume receiver", e);
        }
    }

    public void updateVolume() {
        volume = audioManager.getStreamVolume(streamType);
        muted = audioManager.isStreamMute(streamType);
    }
}
