package evdarix.milibrisreader;

/** Data a holder gives access to. */
public interface DataHolder {
}
