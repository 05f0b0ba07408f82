package evdarix.milibrisreader;

import android.app.Dialog;
import android.content.Context;

/** A dialog that a touch outside it may close, as the window theme says. */
public class TouchDismissDialog extends Dialog {
    public boolean cancelable = true;
    public boolean attributesLoaded;
    public boolean closeOnTouchOutside;

    public TouchDismissDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }
}
