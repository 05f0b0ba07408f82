package evdarix.milibrisreader;

/**
 * State of a data store's cached value, tagged with the version it was read at.
 */
public abstract class AbstractTagged {
    public final int version;

    protected AbstractTagged(int version) {
        this.version = version;
    }
}
