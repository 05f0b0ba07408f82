/*
 * Lookup table of (position, time in microseconds) pairs that answers which entries bracket a
 * given position. The constructor checks that both arrays have equal length. When the first
 * position is above 0, it prepends a (0, 0) entry. getChunk returns the chosen entry with its
 * successor, or the same entry twice on an exact hit or at the table end. An empty table answers
 * with a pair of SeekPoint2.ZERO.
 */
package evdarix.milibrisreader;

public final class SeekTable implements ChunkSource {
    public final long durationUs;
    public final long[] positions;
    public final boolean seekable;
    public final long[] timesUs;

    public SeekTable(long durationUs, long[] timesUs, long[] positions) {
        Checks.checkArgument(timesUs.length == positions.length);
        int length = positions.length;
        this.seekable = length > 0;
        if (this.seekable && positions[0] > 0) {
            // prepend a leading zero entry
            int i = length + 1;
            long[] newTimesUs = new long[i];
            this.timesUs = newTimesUs;
            long[] newPositions = new long[i];
            this.positions = newPositions;
            System.arraycopy(timesUs, 0, newTimesUs, 1, length);
            System.arraycopy(positions, 0, this.positions, 1, length);
        } else {
            // Here the caller's arrays are kept by reference, so later changes to them show
            // through the table.
            this.timesUs = timesUs;
            this.positions = positions;
        }
        this.durationUs = durationUs;
    }

    @Override // evdarix.milibrisreader.ChunkSource
    public boolean isExhausted() {
        // Reports true whenever the table holds at least one entry.
        return this.seekable;
    }

    @Override // evdarix.milibrisreader.ChunkSource
    public SeekPoint2Pair getChunk(long position) {
        if (!this.seekable) {
            SeekPoint2 seekPoint = SeekPoint2.ZERO;
            return new SeekPoint2Pair(seekPoint, seekPoint);
        }
        int idx = ArrayUtils.floorIndex(this.positions, position, true);
        long[] allPositions = this.positions;
        long chunkPosition = allPositions[idx];
        SeekPoint2 chunk = new SeekPoint2(chunkPosition, this.timesUs[idx]);
        // Pairs with the next entry only for an inexact hit that has a successor; for example, if
        // idx lands on 100 for position 150, the result is (100, 1000) and (200, 2000).
        if (chunkPosition != position && idx != allPositions.length - 1) {
            int i = idx + 1;
            return new SeekPoint2Pair(chunk, new SeekPoint2(allPositions[i], this.timesUs[i]));
        }
        return new SeekPoint2Pair(chunk, chunk);
    }

    @Override // evdarix.milibrisreader.ChunkSource
    public long getLength() {
        return this.durationUs;
    }
}
