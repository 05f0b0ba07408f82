package evdarix.milibrisreader;

/**
 * Holder shared by several owners; {@code variant} tells the role. It keeps the owner it reports
 * to and the value it manages for it (for a reader screen, its foreground observer holder).
 */
public class AuthResultHandler {
    public final int variant;
    public final Object owner;
    public Object first;
    public Object second;
    public Object value;
    /** The config listeners registered with the analytics tracker (variant 3). */
    public final java.util.LinkedHashSet listeners = new java.util.LinkedHashSet();

    public AuthResultHandler(int variant) {
        this.variant = variant;
        this.owner = null;
    }

    public AuthResultHandler(Object owner) {
        this.variant = 0;
        this.owner = owner;
        this.value = owner;
    }

    public AuthResultHandler(Object first, Object second) {
        this.variant = 1;
        this.owner = null;
        this.first = first;
        this.second = second;
    }
}
