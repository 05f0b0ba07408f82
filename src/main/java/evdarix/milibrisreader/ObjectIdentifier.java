package evdarix.milibrisreader;

/** Identifies an object within its type, for keyed lookups. */
public interface ObjectIdentifier {
}
