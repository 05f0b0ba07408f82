package evdarix.milibrisreader;

import android.os.Handler;

import androidx.media3.common.util.Util;

/** The audio output's sample, duration and handler helpers, handed on to media3's Util. */
public final class AudioUtil {
    /** The device and build, as media3 writes them into its logs. */
    public static final String DEVICE_INFO = Util.DEVICE_DEBUG_INFO;

    private AudioUtil() {
    }

    public static boolean isEncodingLinearPcm(int encoding) {
        return Util.isEncodingLinearPcm(encoding);
    }

    /** Bytes of one sample of one channel in the given PCM encoding. */
    public static int getBytesPerSample(int encoding) {
        return Util.getPcmFrameSize(encoding, 1);
    }

    /** A handler on the current thread's looper, or the main one, with the given callback. */
    public static Handler createHandler(Handler.Callback callback) {
        return Util.createHandlerForCurrentOrMainLooper(callback);
    }

    public static long framesToDurationUs(int sampleRate, long frames) {
        return Util.sampleCountToDurationUs(frames, sampleRate);
    }

    public static long toPlayoutDuration(long mediaDurationUs, float speed) {
        return Util.getPlayoutDurationForMediaDuration(mediaDurationUs, speed);
    }

    public static long toMediaDuration(long playoutDurationUs, float speed) {
        return Util.getMediaDurationForPlayoutDuration(playoutDurationUs, speed);
    }

    public static long constrainValue(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }
}
