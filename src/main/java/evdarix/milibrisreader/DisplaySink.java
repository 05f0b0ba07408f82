package evdarix.milibrisreader;

import android.view.Display;

/** Told which display content is shown on. */
public interface DisplaySink {
    void setDisplay(Display display);
}
