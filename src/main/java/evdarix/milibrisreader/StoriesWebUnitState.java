package evdarix.milibrisreader;

import com.cyratra.android.tblweb.TBLWebUnit;
import com.cyratra.android.tblweb.TBLWebViewManager;

/**
 * State of a stories unit's web side: the web unit that renders the stories and its web view
 * manager, set once the classic unit has a web unit.
 */
public final class StoriesWebUnitState {
    public TBLWebUnit webUnit;
    public TBLWebViewManager webViewManager;
}
