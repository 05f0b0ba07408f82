package evdarix.milibrisreader;

/** Where an extractor asks to continue reading from, in bytes, when it needs to jump. */
public final class SeekPositionHolder {
    public long position;
}
