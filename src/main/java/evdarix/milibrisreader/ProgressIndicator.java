package evdarix.milibrisreader;

import android.view.View;

/** The spinner a video ad shows while its player gets ready. */
public interface ProgressIndicator {
    void start();

    View getView();
}
