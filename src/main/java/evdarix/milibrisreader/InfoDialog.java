package evdarix.milibrisreader;

import android.app.Dialog;
import android.content.Context;

/** A dialog showing information, closed by its button. */
public class InfoDialog extends Dialog {
    public InfoDialog(Context context) {
        super(context);
    }
}
