package evdarix.milibrisreader;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import fr.fentefen.lefigarov3.R;

/** Offers to install the standalone kiosk app from the store, when it is not installed. */
public class ChooseAppDialog extends DialogFragment {
    static final String KIOSK_PACKAGE = "com.evdarix.standalone.app.lefigaro";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.choose_app_title)
                .setMessage(R.string.choose_app_message)
                .setPositiveButton(R.string.choose_app_install, (dialog, which) -> openStore())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void openStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + KIOSK_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + KIOSK_PACKAGE)));
        }
    }
}
