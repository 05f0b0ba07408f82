package evdarix.milibrisreader;

/**
 * Integration partner that opens ad measurement sessions.
 */
public final class OmidPartner {
    public final String a;

    public OmidPartner(String name) {
        this.a = name;
    }
}
