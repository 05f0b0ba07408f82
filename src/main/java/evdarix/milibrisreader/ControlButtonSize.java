package evdarix.milibrisreader;

/** Sizes of an ad's control buttons, in dp. */
public enum ControlButtonSize {
    SMALL(30f),
    REGULAR(44f),
    LARGE(50f);

    public final float dp;

    ControlButtonSize(float dp) {
        this.dp = dp;
    }
}
