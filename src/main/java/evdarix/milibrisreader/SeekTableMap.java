/*
 * Maps between byte positions and playback time using a seek table whose entry i holds the byte
 * offset reached at i percent of the duration, in 256ths of the data size. Interpolation covers
 * points between entries. Without a table, or within the header, time reads as 0, and without a
 * table seeking goes to just past the header.
 */
package evdarix.milibrisreader;

public final class SeekTableMap implements AudioSeeker {
    public final long dataStart;
    public final int headerSize;
    public final long durationUs;
    public final int frameSize;
    public final long dataSize;
    public final long endPosition;

    public final long[] seekTable;

    public SeekTableMap(long dataStart, int headerSize, long durationUs, int dataEnd, long dataSize, long[] seekTable) {
        this.dataStart = dataStart;
        this.headerSize = headerSize;
        this.durationUs = durationUs;
        this.frameSize = dataEnd;
        this.dataSize = dataSize;
        this.seekTable = seekTable;

        if (dataSize != -1) {
            this.endPosition = dataStart + dataSize;
        } else {
            this.endPosition = -1;
        }
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final long getEndPosition() {
        return this.endPosition;
    }

    @Override
    public final long getTimeUs(long position) {
        long relativePosition = position - this.dataStart;

        if (!this.isSeekable() || relativePosition <= (long)this.headerSize) {
            return 0;
        }

        long[] table = this.seekTable;
        // Converts the offset to 256ths of the data: dataSize 1000 and offset 500 give 128. The
        // floor search then finds the last entry not above it, say table[49]=120 with
        // table[50]=130.
        double offsetPercent = relativePosition * 256.0 / (double)this.dataSize;
        int index = androidx.media3.common.util.Util.binarySearchFloor(table, (long)offsetPercent, true, true);

        long intervalStart = (long)index * this.durationUs / 100L;
        long currentEntry = table[index];
        long intervalEnd = (long)(index + 1) * this.durationUs / 100L;
        long endEntry = index == 99 ? 256L : table[index + 1];

        // Continuing the example, progress is (128-120)/(130-120)=0.8, giving 49% + 0.8 × 1% of a
        // 100 s duration = 49,800,000 µs. Index 99 uses 256 as its upper bound, and equal entries
        // give progress 0.
        double progress = currentEntry == endEntry
                ? 0.0
                : (offsetPercent - (double)currentEntry) / (double)(endEntry - currentEntry);

        return intervalStart + Math.round(progress * (intervalEnd - intervalStart));
    }

    @Override
    public final int getFrameSize() {
        return this.frameSize;
    }

    @Override
    public final boolean isSeekable() {
        return this.seekTable != null;
    }

    @Override
    public final SeekResult getSeekPoints(long timeUs) {
        if (!this.isSeekable()) {
            var startPoint = new TimePosition(0, this.dataStart + this.headerSize);
            return new SeekResult(startPoint, startPoint);
        }

        // Time is clamped to the duration, then percent picks an entry and a fraction: 25.5% with
        // table[25]=64 and table[26]=68 gives 64 + 4 × 0.5 = 66.
        timeUs = androidx.media3.common.util.Util.constrainValue(timeUs, 0, this.durationUs);
        double percent = (double)timeUs * 100.0 / (double)this.durationUs;
        double byteRatio = 0.0;

        if (!(percent <= 0.0)) {
            if (percent >= 100.0) {
                byteRatio = 256.0;
            } else {
                int index = (int)percent;
                long[] table = this.seekTable;
                double lower = (double)table[index];
                double upper = (double)(index == 99 ? 256L : table[index + 1]);
                byteRatio = lower + (upper - lower) * (percent - (double)index);
            }
        }

        // 66/256 of a 1000-byte data size rounds to 258. The result is kept between headerSize and
        // dataSize-1 bytes past dataStart.
        long seekPosition = this.dataStart + androidx.media3.common.util.Util.constrainValue(Math.round(byteRatio / 256.0 * (double)this.dataSize), (long)this.headerSize, this.dataSize - 1L);
        var pos = new TimePosition(timeUs, seekPosition);
        return new SeekResult(pos, pos);
    }
}
