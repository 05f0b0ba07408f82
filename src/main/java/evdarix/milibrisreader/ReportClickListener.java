package evdarix.milibrisreader;

import android.content.DialogInterface;

/**
 * Report button of the ad report dialog: closes it once the reason is chosen.
 */
public final class ReportClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ReportClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
