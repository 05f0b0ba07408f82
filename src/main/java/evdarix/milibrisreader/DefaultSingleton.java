/*
 * SingletonBase subclass that adds no members and is used through its one INSTANCE.
 */
package evdarix.milibrisreader;

public final class DefaultSingleton extends SingletonBase {
    public static final DefaultSingleton INSTANCE = new DefaultSingleton();
}
