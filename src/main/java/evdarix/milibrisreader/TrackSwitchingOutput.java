/*
 * Sample sink that forwards formats, sample data and metadata to the current OutputSink. Once a
 * sample at or past switchTimeUs arrives, it switches to a discarding output. Incoming formats are
 * merged with the fallback format, when there is one, then kept in outputFormat and forwarded. The
 * constructor sets neither currentOutput nor switchTimeUs: currentOutput must be assigned before
 * any call, and switchTimeUs starts at 0, so unless it is set, a sample with timeUs >= 0 switches
 * at once.
 */
package evdarix.milibrisreader;

public final class TrackSwitchingOutput implements OutputSink {
    public final MediaFormat fallbackFormat;
    public final int trackType;
    public final DiscardingOutput nullOutput;

    public MediaFormat outputFormat;
    public long switchTimeUs;
    public OutputSink currentOutput;

    /**
     * id is accepted but not stored.
     */
    public TrackSwitchingOutput(int id, int trackType, MediaFormat fallbackFormat) {
        this.trackType = trackType;
        this.fallbackFormat = fallbackFormat;
        this.nullOutput = new DiscardingOutput();
    }

    @Override // evdarix.milibrisreader.OutputSink
    public final int sampleDataPart(ByteReader byteReader, int length, boolean allowEndOfInput) {
        String deviceInfo = DeviceInfo.debugInfo;
        return this.currentOutput.sampleData(byteReader, length, allowEndOfInput);
    }

    @Override // evdarix.milibrisreader.OutputSink
    public final void sampleBytesPart(InputBuffer inputBuffer, int length, int part) {
        String deviceInfo = DeviceInfo.debugInfo;
        // part is not forwarded, and sampleBytes takes the length before the buffer.
        this.currentOutput.sampleBytes(length, inputBuffer);
    }

    @Override // evdarix.milibrisreader.OutputSink
    public final void format(MediaFormat format) {
        MediaFormat fallback = this.fallbackFormat;
        if (fallback != null) {
            // The merge result replaces the incoming format, so both outputFormat and the
            // downstream sink see the merged one.
            format = format.merge(fallback);
        }
        this.outputFormat = format;
        String deviceInfo = DeviceInfo.debugInfo;
        this.currentOutput.format(format);
    }

    @Override // evdarix.milibrisreader.OutputSink
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        long switchTime = this.switchTimeUs;
        // -9223372036854775807L marks an unset switch time.
        if (switchTime != -9223372036854775807L && timeUs >= switchTime) {
            // The switch happens before forwarding, so the sample that triggers it is already
            // dropped. Nothing here switches back.
            this.currentOutput = this.nullOutput;
        }
        String deviceInfo = DeviceInfo.debugInfo;
        this.currentOutput.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
