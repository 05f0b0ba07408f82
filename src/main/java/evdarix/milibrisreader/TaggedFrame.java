package evdarix.milibrisreader;

/** An ID3 metadata frame known by its four-letter id, as the private-data frame extends it. */
public abstract class TaggedFrame extends Id3Frame {
    protected TaggedFrame(String id) {
        super(id);
    }
}
