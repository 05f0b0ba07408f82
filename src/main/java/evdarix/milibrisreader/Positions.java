package evdarix.milibrisreader;

/**
 * Positions an in-app message enters from, numbered from 1: 1 left, 2 right, 3 top, 4 bottom.
 * Their ordinals count from 0.
 */
public final class Positions {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;

    private Positions() {
    }

    public static int ordinalOf(int position) {
        return position - 1;
    }
}
