package evdarix.milibrisreader;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import java.lang.ref.WeakReference;

/**
 * Handles an alert dialog's button messages on the main thread: a button message calls its click
 * listener with the dialog and the button code; message 1 dismisses the dialog it carries.
 */
public final class AlertDialogButtonHandler extends Handler {
    public WeakReference<DialogInterface> dialogReference;

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == -3 || what == -2 || what == -1) {
            ((DialogInterface.OnClickListener) msg.obj).onClick(dialogReference.get(), what);
        } else if (what == 1) {
            ((DialogInterface) msg.obj).dismiss();
        }
    }
}
