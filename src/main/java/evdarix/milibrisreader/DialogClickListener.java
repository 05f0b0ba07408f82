package evdarix.milibrisreader;

import android.content.DialogInterface;

/**
 * Cancel button of the ad report dialog: drops the chosen reason and closes the dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final AdReportDialog reportDialog;
    public final int kind;

    public DialogClickListener(AdReportDialog reportDialog, int kind) {
        this.reportDialog = reportDialog;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        reportDialog.listener = null;
        dialog.cancel();
    }
}
