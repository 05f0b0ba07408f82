package evdarix.milibrisreader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Finds the app's receiver of media button broadcasts. */
public final class MediaButtonReceiverUtils {
    private MediaButtonReceiverUtils() {
    }

    /** The one receiver of the app that handles media buttons; null when there is none or several. */
    public static ComponentName getMediaButtonReceiverComponent(Context context) {
        Intent queryIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        queryIntent.setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(queryIntent, 0);
        if (receivers.size() != 1) {
            return null;
        }
        ResolveInfo info = receivers.get(0);
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }
}
