/*
 * Holds timing and key-frame state for one track and forwards a sample's metadata to the wrapped
 * output, which must be an OutputSink or a TrackOutput2 depending on which send method is called.
 */
package evdarix.milibrisreader;

public final class SampleWriter {
    public final Object output;
    public long currentTimeUs;
    public long lastSyncTimeUs;
    public boolean hasSyncFrame;
    public boolean isPending;
    public boolean isStarted;
    public boolean isStopped;
    public boolean isEnabled;
    public boolean isDiscarded;
    public boolean isKeyFrame;
    public int pendingFlags;
    public long startTimeUs;
    public long previousTimeUs;

    public SampleWriter(Object output) {
        this.output = output;
    }

    public void sendSampleAsStream(int size) {
        long startTimeUs = this.startTimeUs;
        // Nothing is sent when startTimeUs is Long.MIN_VALUE + 1 or when currentTimeUs equals
        // previousTimeUs; otherwise their difference is narrowed to int, so current 33366 and
        // previous 0 pass 33366, and a key frame passes flag 1.
        if (startTimeUs != -9223372036854775807L && this.currentTimeUs != this.previousTimeUs) {
            ((OutputSink) this.output).writeSampleMetadata(startTimeUs, this.isKeyFrame ? 1 : 0,
                    (int) (this.currentTimeUs - this.previousTimeUs), size, null);
        }
    }

    public void sendSampleAsBuffer(int size) {
        long startTimeUs = this.startTimeUs;
        // Same checks and arguments as sendSampleAsStream; only the cast differs, so the wrong
        // method for the output throws ClassCastException.
        if (startTimeUs != -9223372036854775807L && this.currentTimeUs != this.previousTimeUs) {
            ((TrackOutput2) this.output).writeSampleMetadata(startTimeUs, this.isKeyFrame ? 1 : 0,
                    (int) (this.currentTimeUs - this.previousTimeUs), size, null);
        }
    }
}
