package fr.fentefen.lefigarov3.data.model;

import android.view.Gravity;

/**
 * Alignment names a server layout may give (as in layout gravity, joined with "|"), each with
 * its gravity flags.
 */
public enum Alignment {
    TOP("top", Gravity.TOP),
    BOTTOM("bottom", Gravity.BOTTOM),
    LEFT("left", Gravity.LEFT),
    RIGHT("right", Gravity.RIGHT),
    START("start", Gravity.START),
    END("end", Gravity.END),
    CENTER("center", Gravity.CENTER),
    CENTER_VERTICAL("center_vertical", Gravity.CENTER_VERTICAL),
    CENTER_HORIZONTAL("center_horizontal", Gravity.CENTER_HORIZONTAL),
    FILL("fill", Gravity.FILL),
    FILL_VERTICAL("fill_vertical", Gravity.FILL_VERTICAL),
    FILL_HORIZONTAL("fill_horizontal", Gravity.FILL_HORIZONTAL);

    private final String name;
    private final int value;

    Alignment(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
