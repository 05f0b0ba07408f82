/*
 * Four shared ExecutorHolder2 constants: the two default ones have a null provider, the two home
 * ones SwitchedProvider.PRIMARY, and each pair differs only in its boolean flag.
 */
package evdarix.milibrisreader;

public abstract class ConstantsHolder2 {
    public static final ExecutorHolder2 DEFAULT = new ExecutorHolder2(null, false);
    public static final ExecutorHolder2 DEFAULT_SECURE = new ExecutorHolder2(null, true);
    public static final ExecutorHolder2 HOME;
    public static final ExecutorHolder2 HOME_SECURE;

    static {
        SwitchedProvider provider = SwitchedProvider.PRIMARY;
        HOME = new ExecutorHolder2(provider, false);
        HOME_SECURE = new ExecutorHolder2(provider, true);
    }
}
