/*
 * Holds one ArticlesViewBinding, created at class load, for shared use.
 */
package evdarix.milibrisreader;

public abstract class SharedDefaults {

    public static final ArticlesViewBinding INSTANCE = new ArticlesViewBinding();
}
