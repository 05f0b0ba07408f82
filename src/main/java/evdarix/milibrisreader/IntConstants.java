package evdarix.milibrisreader;

public abstract class IntConstants {
    /**
     * Always 0; it is assigned in the static block before ProtoInit is read.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
        // reading the field makes sure ProtoInit is initialized
        int protoInit = ProtoInit.VALUE;
    }
}
