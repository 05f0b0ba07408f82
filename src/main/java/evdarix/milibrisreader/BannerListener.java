package evdarix.milibrisreader;

import com.cyratra.android.listeners.TBLClassicListener;

/**
 * Hears a recommendation banner unit: the events of the classic unit that shows the banner.
 */
public abstract class BannerListener extends TBLClassicListener {
}
