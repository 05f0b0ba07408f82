package evdarix.milibrisreader;

import android.content.Context;

import fr.fentefen.lefigarov3.data.database.KioskDatabaseHelper;

/**
 * The kiosk's issue database, under the name the kiosk services use for it.
 */
public final class DatabaseHelper {

    private DatabaseHelper() {
    }

    public static KioskDatabaseHelper getInstance(Context context) {
        return KioskDatabaseHelper.Companion.getInstance(context);
    }
}
