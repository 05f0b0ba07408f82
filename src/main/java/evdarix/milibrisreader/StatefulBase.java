package evdarix.milibrisreader;

/** Base of the parsed results that carry their type code and the kind of data they hold. */
public abstract class StatefulBase {
    public final int code;
    public final int kind;

    protected StatefulBase(int code, int kind) {
        this.code = code;
        this.kind = kind;
    }
}
