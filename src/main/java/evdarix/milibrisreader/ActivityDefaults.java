package evdarix.milibrisreader;

import android.app.Activity;

/** An activity's defaults for the services its screens use; no file gives their content. */
public final class ActivityDefaults {
    public static ActivityDefaults forActivity(Activity activity) {
        return new ActivityDefaults();
    }
}
