package evdarix.milibrisreader;

/**
 * An {@link ArticleRecord} tag made in code, giving the first field of an encoder's descriptor
 * its number: a {@link FieldTag}.
 */
public final class FieldTagImpl extends FieldTag {
    public FieldTagImpl(int tag) {
        super(tag);
    }
}
