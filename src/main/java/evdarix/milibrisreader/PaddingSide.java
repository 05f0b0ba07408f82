package evdarix.milibrisreader;

/** Which edges of a view take the window insets as padding. */
public enum PaddingSide {
    TOP,
    TOP_LEFT,
    TOP_RIGHT,
    LEFT_RIGHT_BOTTOM,
    RIGHT_BOTTOM,
    ALL
}
