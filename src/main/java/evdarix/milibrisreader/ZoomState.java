/*
 * Mutable zoom state holding a scale factor and an x and y position. The constructor takes them in
 * the order x, scale, y; the no-argument form leaves all three at 0.
 */
package evdarix.milibrisreader;

public final class ZoomState {
    public float scale;
    public int x;
    public int y;

    public ZoomState(int x, float scale, int y) {
        this.scale = scale;
        this.x = x;
        this.y = y;
    }

    public ZoomState() {
    }
}
