package evdarix.milibrisreader;

import android.app.Dialog;
import android.content.Context;

/** A dialog offering choices; picking one or cancelling dismisses it. */
public class ChoiceDialog extends Dialog {
    public ChoiceDialog(Context context) {
        super(context);
    }
}
