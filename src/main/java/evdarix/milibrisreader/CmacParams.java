package evdarix.milibrisreader;

/** The parameters an AES-CMAC is made from: its key. */
public final class CmacParams {
    public final KeyRef key;

    public CmacParams(KeyRef key) {
        this.key = key;
    }
}
