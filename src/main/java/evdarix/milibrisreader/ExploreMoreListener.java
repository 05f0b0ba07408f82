package evdarix.milibrisreader;

import com.cyratra.android.listeners.TBLClassicListener;

/**
 * Hears the explore-more unit of a page: the events of the classic unit that shows it.
 */
public abstract class ExploreMoreListener extends TBLClassicListener {
}
