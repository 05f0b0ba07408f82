package evdarix.milibrisreader;

/** How a native video ad starts: by itself with sound (AUTO), when asked (ON), or muted. */
public enum AutoPlayMode {
    AUTO,
    ON,
    MUTED
}
