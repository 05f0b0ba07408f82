package fr.fentefen.lefigarov3;

import fr.fentefen.lefigarov3.data.model.Rate;

public class RateMeCommons extends CommonsBase {

    /**
     * Single shared instance held in a static field; it is null until something assigns it.
     */
    public static Rate sRate;

    public static final int RATE_ME_ACTION_UPDATE = 1;
    public static final int RATE_ME_ACTION_HIDE = 0;

    /**
     * NONE is 0, the same as an unset int field.
     */
    public static final int RATE_ME_VIEW_NONE = 0;
    public static final int RATE_ME_VIEW_LIKE = 1;
    public static final int RATE_ME_VIEW_CONTACT = 2;
    public static final int RATE_ME_VIEW_RATE = 3;
    public static final int RATE_ME_VIEW_SHARE = 4;
    public static final int RATE_ME_VIEW_LIKE_NEW = 5;

    /**
     * Rate me 'not satisfied' was clicked but message was not sent to developers
     */
    public static final int RATE_ME_STATE_NOT_SATISFIED_NOT_CONTACTED = 1;
    /**
     * Rate me 'not satisfied' was clicked and message was sent to developers
     */
    public static final int RATE_ME_STATE_NOT_SATISFIED_CONTACTED = 2;
    /**
     * Rate me 'satisfied' was clicked but user did not clicked 'rate' link
     */
    public static final int RATE_ME_STATE_SATISFIED_NOT_RATED = 3;
    /**
     * Rate me 'satisfied' was clicked and user clicked 'rate' link but did not clicked 'share' link
     */
    public static final int RATE_ME_STATE_SATISFIED_RATED_NOT_SHARED = 4;
    /**
     * Rate me 'satisfied' was clicked and user clicked 'rate' link and user clicked 'share' link
     */
    public static final int RATE_ME_STATE_SATISFIED_RATED_SHARED = 5;
    public static final int RATE_ME_STATE_SATISFIED_CLOSED = 6;
    /**
     * Rate me was closed for this version and will be prompted to user when new version is installed
     */
    public static final int RATE_ME_STATE_DONT_SHOW_TILL_NEXT_VERSION = 8;
    /**
     * Declared after 8 yet numbered 7: the numbers do not follow declaration order, and each must
     * stay distinct.
     */
    public static final int RATE_ME_STATE_DONT_SHOW_EVER_AGAIN = 7;
    public static final int RATE_ME_STATE_NONE = 0;

    /**
     * Changing a key leaves any value saved under the old key unread.
     */
    public static final String PREFS_SAVE_RATE_ME_STATE = "fr.fentefen.lefigarov3.settings.rate_me_state";
    public static final String PREFS_SAVE_RATE_ME_LAST_VERSION = "fr.fentefen.lefigarov3.settings.rate_me_last_version";
    public static final String PREFS_SAVE_RATE_ME_ACTIVITY = "fr.fentefen.lefigarov3.settings.rate_me_activity";

    /**
     * Mutable despite its constant-style name: it starts true, and any caller can change it for
     * the whole process.
     */
    public static boolean CAN_SHOW_RATE_ME = true;

}
