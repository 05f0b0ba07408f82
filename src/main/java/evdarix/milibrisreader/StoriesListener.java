package evdarix.milibrisreader;

import com.cyratra.android.listeners.TBLClassicListener;

/**
 * Hears a stories recommendation unit: the events of the classic unit that shows the stories.
 */
public abstract class StoriesListener extends TBLClassicListener {
}
