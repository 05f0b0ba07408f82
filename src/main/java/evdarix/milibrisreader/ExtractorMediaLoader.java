package evdarix.milibrisreader;

/**
 * Media period that extracts samples from a progressive stream. Once the extractor has given its
 * seek map, the duration and liveness are known and the period can finish preparing.
 */
public class ExtractorMediaLoader {
    /** Stream headers of an internet radio stream, or null; with them the stream is unseekable. */
    public Object headers;
    public Object seekMap;
    public long durationUs = -9223372036854775807L;
    public boolean lengthKnown;
    public boolean isLive;
    public int dataType = 1;
    public boolean prepared;
    public Listener listener;
    public PrepareCallback callback;

    /** Finishes preparing once the seek map is known; a prepared period stays prepared. */
    public void maybeFinishPrepare() {
        if (prepared || seekMap == null) {
            return;
        }
        prepared = true;
        if (callback != null) {
            callback.onPrepared(this);
        }
    }

    /** Told the duration, seekability and liveness of the source once they are known. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    /** Told when the period has finished preparing. */
    public interface PrepareCallback {
        void onPrepared(ExtractorMediaLoader period);
    }
}
