/*
 * Handles a click on a dialog's list by calling the listener stored as
 * params.neutralButtonListener with the controller's dialog and the clicked position, then
 * dismisses the dialog unless params.cancelable is true.
 */
package evdarix.milibrisreader;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener  {

    public final AlertDialogController dialogController;
    public final DialogParams params;

    public DialogItemClickListener(DialogParams params, AlertDialogController dialogController) {
        this.params = params;
        this.dialogController = dialogController;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogParams params = this.params;
        DialogInterface.OnClickListener onClickListener = params.neutralButtonListener;
        AlertDialogController alertDialogController = this.dialogController;
        // The listener runs before any dismissal, so it still gets the open dialog; a null
        // listener throws here.
        onClickListener.onClick(alertDialogController.dialog, i);
        if (params.cancelable) {
            return;
        }
        alertDialogController.dialog.dismiss();
    }
}
