package evdarix.milibrisreader;

/**
 * The controller of an ad's video as the ads SDK calls it: play, pause, mute, state, times and
 * callbacks, under the SDK's compiled method names.
 */
public abstract class VideoControllerBase implements VideoControllerDelegate {
    /** Plays the video. */
    public abstract void zze();

    /** Pauses the video. */
    public abstract void zzf();

    /** Mutes or unmutes the video. */
    public abstract void zzg(boolean mute);

    /** Whether the video is muted. */
    public abstract boolean zzh();

    /** The playback state. */
    public abstract int zzi();

    /** The current time, in seconds. */
    public abstract float zzj();

    /** The duration, in seconds. */
    public abstract float zzk();

    /** The aspect ratio. */
    public abstract float zzm();

    /** Whether custom controls are enabled. */
    public abstract boolean zzn();

    /** Whether click-to-expand is enabled. */
    public abstract boolean zzp();

    /** Stops the video. */
    public abstract void zzq();
}
