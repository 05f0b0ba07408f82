/*
 * Four load states, declared in order: not available, loading, ready, showing.
 */
package evdarix.milibrisreader;

public enum LoadState {
    NOT_AVAILABLE,
    LOADING,
    READY,
    SHOWING;

}
