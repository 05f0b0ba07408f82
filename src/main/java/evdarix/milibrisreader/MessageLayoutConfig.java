package evdarix.milibrisreader;

/** The window of an in-app message: its size, window flags, gravity and whether it slides in. */
public final class MessageLayoutConfig {
    public final int width;
    public final int height;
    public final int flags;
    public final int gravity;
    public final boolean animate;

    public MessageLayoutConfig(int width, int height, int flags, int gravity, boolean animate) {
        this.width = width;
        this.height = height;
        this.flags = flags;
        this.gravity = gravity;
        this.animate = animate;
    }
}
