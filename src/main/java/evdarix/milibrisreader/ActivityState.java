package evdarix.milibrisreader;

/**
 * Process-wide state of the article screens: how many article activities are open, and whether
 * the favourite tooltip is due to be shown.
 */
public final class ActivityState {
    public static int activityCount;
    public static boolean showFavouriteTooltip;

    private ActivityState() {
    }
}
