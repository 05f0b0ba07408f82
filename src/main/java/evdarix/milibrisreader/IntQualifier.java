package evdarix.milibrisreader;

/**
 * Field tag given to an encoder registration.
 */
public final class IntQualifier {
    public final int tag;

    public IntQualifier(int tag) {
        this.tag = tag;
    }
}
