package evdarix.milibrisreader;

import android.view.View;

import java.util.Map;

/** The reader view an ad's events are sent to, with the view that scrolls its content. */
public interface ReaderTarget {
    void sendEvent(String name, Map<String, String> params);

    View getScroller();
}
