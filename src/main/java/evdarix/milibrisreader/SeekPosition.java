package evdarix.milibrisreader;

/**
 * Where a reader asks to continue reading: it sets position and returns 1 from read.
 */
public final class SeekPosition {
    public long position;
}
