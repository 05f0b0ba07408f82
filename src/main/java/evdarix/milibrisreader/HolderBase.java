package evdarix.milibrisreader;

/** Base of the holders of some data; a copy shares the data. */
public abstract class HolderBase implements Cloneable {
    protected final DataHolder holder;

    public HolderBase(DataHolder holder) {
        this.holder = holder;
    }

    /** A shallow copy of this holder. */
    protected final Object copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
