package tv.melsadex.sdk;

import android.content.Context;
import android.view.View;

/**
 * An empty view the SDK hands to the app to put inside an ad slot, so that the slot's presence
 * on screen can be followed even when no ad fills it.
 */
public class AdOpportunityTrackerView extends View {
    public AdOpportunityTrackerView(Context context) {
        super(context);
    }

    /** Its posted check; no file creates the kind that runs it, so no file gives what it checks. */
    public static kotlin.Unit a(AdOpportunityTrackerView view) {
        return kotlin.Unit.INSTANCE;
    }
}
