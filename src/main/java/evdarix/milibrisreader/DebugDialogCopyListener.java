package evdarix.milibrisreader;

import android.content.DialogInterface;
import android.view.View;

/**
 * "Copy" button of the ad debug dialog: puts the debug text on the clipboard and closes the
 * dialog. The first argument is the listener's variant; every variant copies.
 */
public final class DebugDialogCopyListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final View view;
    public final String text;

    public DebugDialogCopyListener(int variant, View view, String text) {
        this.variant = variant;
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.copyToClipboard(view.getContext(), text);
        dialog.dismiss();
    }
}
