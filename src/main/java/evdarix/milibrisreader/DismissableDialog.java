package evdarix.milibrisreader;

import android.app.Dialog;
import android.content.Context;

/** A dialog its close button dismisses. */
public class DismissableDialog extends Dialog {
    public DismissableDialog(Context context) {
        super(context);
    }
}
