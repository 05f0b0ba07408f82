package evdarix.milibrisreader;

import android.content.DialogInterface;

/**
 * "Close" button of a debug dialog: dismisses it. The argument is the listener's variant; every
 * variant closes.
 */
public final class DebugDialogCloseListener implements DialogInterface.OnClickListener {
    public final int variant;

    public DebugDialogCloseListener(int variant) {
        this.variant = variant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
