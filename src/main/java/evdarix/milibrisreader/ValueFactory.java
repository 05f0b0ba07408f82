package evdarix.milibrisreader;

/**
 * An {@link ArticleRecord} property made in code for an encoder's field descriptor: the field's
 * tag number, as {@link FieldTag} gives it.
 */
public final class ValueFactory extends FieldTag {
    public ValueFactory(int tag) {
        super(tag);
    }
}
