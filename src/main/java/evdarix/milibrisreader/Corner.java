package evdarix.milibrisreader;

/** A corner of a view, where an ad's controls are placed. */
public enum Corner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
