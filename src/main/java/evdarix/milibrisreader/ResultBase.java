package evdarix.milibrisreader;

/** Produces one result on demand. */
public interface ResultBase {
    Object produce();
}
