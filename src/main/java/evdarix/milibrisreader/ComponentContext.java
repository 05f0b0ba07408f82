package evdarix.milibrisreader;

/**
 * Context a reader component runs in.
 */
public interface ComponentContext {
}
