package evdarix.milibrisreader;

/**
 * Field tag given to an encoder registration.
 */
public final class Factory {
    public final int tag;

    public Factory(int tag) {
        this.tag = tag;
    }
}
