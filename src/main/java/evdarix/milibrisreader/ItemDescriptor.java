package evdarix.milibrisreader;

/** One entry of a list of items to parse: its type and its raw data. No file builds such a list. */
public final class ItemDescriptor {
    public final int type;
    public final byte[] data;

    public ItemDescriptor(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
