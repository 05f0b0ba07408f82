/*
 * Two distinct marker instances, LOADING and LOADED, told apart only by identity.
 */
package evdarix.milibrisreader;

public final class LoadState2 {

    public static final LoadState2 LOADING;

    public static final LoadState2 LOADED;

    static {
        LOADING = new LoadState2();
        LOADED = new LoadState2();
    }
}
