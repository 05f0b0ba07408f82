package evdarix.milibrisreader;

/** What a transport stream says of one elementary stream: the bytes of its descriptors. */
public final class FlagFactory {
    public final Object payload;

    public FlagFactory(byte[] payload) {
        this.payload = payload;
    }
}
