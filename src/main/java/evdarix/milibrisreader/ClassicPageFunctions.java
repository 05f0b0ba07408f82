package evdarix.milibrisreader;

import com.cyratra.android.TBLClassicUnit;

/** What a recommendations page does the same way for each of its units. */
public class ClassicPageFunctions {
    /**
     * Gives the unit the page's view id, or a view id of its own (the page's followed by the
     * current time) when the page asks for distinct ids.
     */
    public static void applyDistinctViewId(TBLClassicUnit unit, boolean requireDistinct, String pageViewId) {
        unit.setViewId(requireDistinct ? pageViewId + "_" + System.currentTimeMillis() : pageViewId);
    }
}
