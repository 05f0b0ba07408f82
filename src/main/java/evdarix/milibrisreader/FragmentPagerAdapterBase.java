package evdarix.milibrisreader;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter whose pages are fragments kept by a fragment manager; only the current page is
 * resumed, and pages out of reach are saved and removed.
 */
public abstract class FragmentPagerAdapterBase extends FragmentStatePagerAdapter {

    public FragmentPagerAdapterBase(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** The tag the page at this position is known by. */
    public String getPageTag(int position) {
        return "page:" + position;
    }
}
