package evdarix.milibrisreader;

/** A unique marker value of the channel segment lists, told apart by identity. */
public final class SegmentMarker {
    public final int id;

    public SegmentMarker(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "SegmentMarker(" + id + ')';
    }
}
