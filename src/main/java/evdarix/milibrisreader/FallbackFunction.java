package evdarix.milibrisreader;

/**
 * Gives the value a future takes instead when its input failed with the given error.
 */
public interface FallbackFunction {
    Object apply(Throwable error);
}
