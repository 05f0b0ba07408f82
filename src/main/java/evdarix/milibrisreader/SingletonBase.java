package evdarix.milibrisreader;

/**
 * Base of the stateless singletons such as {@link DefaultSingleton}.
 */
public abstract class SingletonBase {
}
