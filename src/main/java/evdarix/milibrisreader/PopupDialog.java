package evdarix.milibrisreader;

import android.app.Dialog;
import android.content.Context;

/** A pop-up dialog its close button dismisses. */
public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
    }
}
