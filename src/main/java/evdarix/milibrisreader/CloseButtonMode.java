package evdarix.milibrisreader;

/** When a video ad's close button appears: never on its own, or after the skip delay. */
public enum CloseButtonMode {
    NEVER,
    AFTER_DELAY
}
