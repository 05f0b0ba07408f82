package evdarix.milibrisreader;

import android.content.Context;
import androidx.appcompat.app.AppCompatDialog;

/** The app-compat dialog an {@link AlertDialogController} lays out. */
public class AppCompatAlertDialog extends AppCompatDialog {
    public AppCompatAlertDialog(Context context, int theme) {
        super(context, theme);
    }
}
