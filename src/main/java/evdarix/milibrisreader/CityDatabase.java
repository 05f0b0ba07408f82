package evdarix.milibrisreader;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import fr.fentefen.lefigarov3.data.ElectionDatabaseHelper;

/**
 * Gives the election screens the database of cities (table "cities"), shipped with the app.
 */
public final class CityDatabase {
    public static final CityDatabase PROVIDER = new CityDatabase();

    public SQLiteOpenHelper getHelper(Context context) {
        return ElectionDatabaseHelper.Companion.getInstance(context);
    }
}
