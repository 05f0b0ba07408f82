package evdarix.milibrisreader;

/**
 * Supplies a result each time it is asked; the work done for it depends on the implementation.
 */
public interface ResultSupplier {
    Object get();
}
