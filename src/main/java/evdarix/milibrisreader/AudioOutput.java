package evdarix.milibrisreader;

import android.media.AudioDeviceInfo;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * Audio output of the player: the capabilities it plays with, the handler its work is posted to
 * and the shared executor that releases audio tracks off the playback thread.
 */
public final class AudioOutput {
    /** Guards {@link #releaseExecutor} and {@link #pendingReleaseCount}. */
    public static final Object releaseExecutorLock = new Object();
    public static ExecutorService releaseExecutor;
    public static int pendingReleaseCount;

    public final Looper playbackLooper;
    public MessageHandler messageHandler;
    public AudioCapabilitySet capabilities;
    public RemoteHandle listener;
    /** Told when the capabilities fall back to the default after a recoverable write error. */
    public CapabilitiesListener capabilitiesListener;
    /** The device the audio track is routed to now, null until a routing change reports one. */
    public AudioDeviceInfo routedDevice;

    public AudioOutput(Looper playbackLooper) {
        this.playbackLooper = playbackLooper;
    }

    public final AudioCapabilitySet currentCapabilities() {
        return this.capabilities;
    }
}
