package evdarix.milibrisreader;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Builds the app's alert dialogs in the given dialog theme (message, buttons, then show). */
public class DialogBuilder extends AlertDialog.Builder {
    public DialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
