package evdarix.milibrisreader;

/** Names of the recorded ad events, by code. */
public final class EventNames {
    private EventNames() {
    }

    /** No file gives the event names (no caller records such an event), so the code stands as its name. */
    public static String nameForCode(int code) {
        return String.valueOf(code);
    }
}
