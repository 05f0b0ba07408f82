package evdarix.milibrisreader;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the SDK's alert dialogs in the device's default alert theme.
 */
public class DialogUtils {
    public static AlertDialog.Builder newBuilder(Context context) {
        return new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
    }
}
