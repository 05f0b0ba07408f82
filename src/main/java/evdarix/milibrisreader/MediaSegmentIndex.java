/*
 * Adds a big-endian int reader to a SegmentSeekerBase, passing all constructor arguments through
 * unchanged.
 */
package evdarix.milibrisreader;

public final class MediaSegmentIndex extends SegmentSeekerBase {
    public MediaSegmentIndex(TimeConverter converter, TimestampSearcher searcher, long duration, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition, int bytesPerFrame) {
        super(converter, searcher, duration, floorTime, ceilingTime, floorPosition, ceilingPosition, bytesPerFrame);
    }

    public static int readIntBigEndian(int offset, byte[] buffer) {
        // Combines four bytes, most significant first: bytes 00 00 01 02 give 258. offset + 3 must
        // lie inside the buffer.
        return (buffer[offset + 3] & 255) | (((buffer[offset] & 255) << 24) | ((buffer[offset + 1] & 255) << 16) | ((buffer[offset + 2] & 255) << 8));
    }
}
