package evdarix.milibrisreader;

import android.content.DialogInterface;

/**
 * Dismiss listener of the ad report dialog: once dismissed, the reason chosen in it is dropped,
 * so the dialog never reports a choice made before it closed. The kind is kept for the caller.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final AdReportDialog reportDialog;
    public final int kind;

    public DismissListener(AdReportDialog reportDialog, int kind) {
        this.reportDialog = reportDialog;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.reportDialog.listener = null;
    }
}
