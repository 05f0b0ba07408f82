/*
 * Turns any broadcast it receives into a start request for SystemAlarmService carrying the action
 * ACTION_CONSTRAINTS_CHANGED, and logs the incoming intent first. The class is abstract and
 * onReceive is final, so subclasses differ only in where they are registered.
 */
package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class ConstraintsChangedReceiver extends BroadcastReceiver {
    public static final String TAG = AppLogger.tagWithPrefix("ConstraintProxy");

    private static final String ACTION_CONSTRAINTS_CHANGED = "ACTION_CONSTRAINTS_CHANGED";

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLogger.get().debug(TAG, "onReceive : " + intent);
        // touches the command handler class; the value is not used
        String commandTag = AlarmCommandHandler.TAG;
        // The intent names the service class directly, so delivery doesn't depend on intent
        // filters.
        Intent constraintsChangedIntent = new Intent(context, SystemAlarmService.class);
        constraintsChangedIntent.setAction(ACTION_CONSTRAINTS_CHANGED);
        context.startService(constraintsChangedIntent);
    }
}
