package evdarix.milibrisreader;

/**
 * Integration partner that opens ad measurement sessions.
 */
public final class bh5 {
    public final String a;

    public bh5(String name) {
        this.a = name;
    }
}
