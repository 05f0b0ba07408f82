package evdarix.milibrisreader;

/**
 * Flags shared by the screens: whether the gazette must be refreshed when shown again.
 */
public final class ScreenFlags {

    public static boolean pendingRefresh = false;

    private ScreenFlags() {
    }
}
