package evdarix.milibrisreader;

/**
 * The value part of a {@link CompositeKey}.
 */
public interface CompositeValue {
}
