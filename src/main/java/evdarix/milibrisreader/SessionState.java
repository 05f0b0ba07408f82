package evdarix.milibrisreader;

/**
 * The state of a reading session (cleared when the user signs out, expired after inactivity),
 * and the flags the app keeps for the running session.
 */
public final class SessionState {
    public static final SessionState CLEARED = new SessionState();
    /** The tooltip offering to share an article is due this session. */
    public static boolean showArticleOfferToolTip;
    public boolean expired;
}
