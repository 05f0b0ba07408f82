package evdarix.milibrisreader;

import android.app.Activity;

/** A screen's host activity with the state of its content: 2 when the user closed it. */
public class ViewHost {
    public final Activity activity;
    public int state;

    public ViewHost(Activity activity) {
        this.activity = activity;
    }
}
