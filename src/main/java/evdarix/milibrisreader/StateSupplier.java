package evdarix.milibrisreader;

/** Creates the state a component starts from. */
public interface StateSupplier {
    Object createState();
}
