package evdarix.milibrisreader;

/**
 * Makes the entries of a directory listing, each tied to the same owner.
 */
public final class FileEntryFactory {
    public final Object owner;

    public FileEntryFactory(Object owner) {
        this.owner = owner;
    }
}
