package evdarix.milibrisreader;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The feedback dialog for one ad unit: {@link #b} is the dialog to show, {@link #a} the record
 * of who asked for it (set before the dialog is shown).
 */
public final class AdUnitLoader {
    public final String adUnitId;
    public RequestHolder a;
    public final AlertDialog b;

    public AdUnitLoader(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        this.b = new AlertDialog.Builder(context)
                .setTitle(adUnitId)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
