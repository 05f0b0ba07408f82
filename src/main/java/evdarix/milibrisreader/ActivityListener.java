package evdarix.milibrisreader;

import android.app.Activity;

/**
 * Told of an activity to act on.
 */
public interface ActivityListener {
    void handleActivity(Activity activity);
}
