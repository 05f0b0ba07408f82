package evdarix.milibrisreader;

/** A value handed out by a supplier that holds it. */
public interface SuppliedValue {
}
