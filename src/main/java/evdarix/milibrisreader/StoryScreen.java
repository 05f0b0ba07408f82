package evdarix.milibrisreader;

import android.os.Handler;
import android.view.View;

/** A story screen playing a video with a progress bar polled every second; no file creates one. */
public interface StoryScreen {
    StoryPlayer getPlayer();

    boolean getRunning();

    Handler getHandler();

    Runnable getProgressUpdater();

    <T extends View> T findViewById(int id);
}
