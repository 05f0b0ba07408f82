package evdarix.milibrisreader;

/** Gives the data it holds and can be copied. */
public interface HolderSource extends Cloneable {
    DataHolder getHolder();

    Object clone();
}
