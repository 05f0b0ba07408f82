/*
 * Callback for scroll progress and for reaching a scroll limit.
 */
package evdarix.milibrisreader;

public interface ScrollListener {
    void onScrollLimit(int dx, int dy, int dw, boolean state);

    void onScrollProgress(int dx, int dy, int dw, int extent);
}
