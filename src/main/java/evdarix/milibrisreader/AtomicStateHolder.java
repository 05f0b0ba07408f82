package evdarix.milibrisreader;

/** An object whose state field is changed through an atomic field updater. */
public class AtomicStateHolder {
}
