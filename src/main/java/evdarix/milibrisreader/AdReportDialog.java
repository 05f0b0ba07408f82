/*
 * Builds the customer-feedback dialog for reporting an ad. A ReasonView filled from the given
 * string and list becomes the dialog content, and the report, cancel and dismiss handlers are
 * wired up at construction.
 */
package evdarix.milibrisreader;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

public final class AdReportDialog {
    public final AlertDialog dialog;
    /**
     * reasonSelector and listener are not set here, so they start null.
     */
    public PayloadHolder reasonSelector;
    public ReportOption listener;

    public AdReportDialog(Context context, String str, List list) {
        ReasonView reasonView = new ReasonView(context, str, list);
        this.dialog = new AlertDialog.Builder(context).setView(reasonView).setTitle("Customer feedback").setPositiveButton("Report this ad", new ReportClickListener(1)).setNegativeButton("Cancel", new DialogClickListener(this, 2)).setOnDismissListener(new DismissListener(this, 0)).create();
        ReasonChangeListener reasonChangeListener = new ReasonChangeListener(this, 16);
        reasonView.setReasonChangeListener(reasonChangeListener);
    }
}
