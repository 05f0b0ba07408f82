package evdarix.milibrisreader;

/**
 * Base of the objects that stand for a value by identity alone, such as {@link DefaultInstance}.
 */
public abstract class SingletonMarker {
}
