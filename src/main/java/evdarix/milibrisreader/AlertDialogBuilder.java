package evdarix.milibrisreader;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds an alert dialog from its parameters (title, message, buttons) and shows it.
 */
public final class AlertDialogBuilder {
    public final DialogParams params;
    public final int theme;

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public AlertDialogBuilder(Context context, int theme) {
        this.theme = theme;
        this.params = new DialogParams(new ContextThemeWrapper(context, theme));
    }

    public AlertDialogBuilder setMessage(int messageId) {
        params.message = params.context.getText(messageId);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = params.context.getText(textId);
        params.positiveButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = params.context.getText(textId);
        params.negativeButtonListener = listener;
        return this;
    }

    /** Builds the dialog from the parameters and shows it. */
    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context.getBaseContext(), theme)
                .setTitle(params.title)
                .setMessage(params.message)
                .setIcon(params.icon)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        if (params.customView != null) {
            builder.setView(params.customView);
        }
        return builder.show();
    }
}
