/*
 * Owns gazette.db, the SQLite file holding the card table, through one shared SQLiteOpenHelper. On
 * a new or downgraded database the card table is dropped and rebuilt from CREATE_UPDATE_TABLE. An
 * upgrade only tries to add each listed column and keeps existing rows.
 */
package fr.fentefen.lefigarov3.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GazetteDatabaseHelper extends SQLiteOpenHelper {

    private static GazetteDatabaseHelper sInstance;
    private static final String DATABASE_RELEASE_NAME = "gazette.db";
    private static final int DATABASE_VERSION = 5;

    public static synchronized GazetteDatabaseHelper getInstance(Context context) {
        // Synchronized, so concurrent first callers share one helper. The helper opens the file
        // only on first database access.
        if (sInstance == null) sInstance = new GazetteDatabaseHelper(context);
        return sInstance;
    }

    private GazetteDatabaseHelper(Context context) {
        super(context, getDatabase(), null, DATABASE_VERSION);
    }

    private void createGazette(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + GazetteDatabaseContract.CardEntry.TABLE_NAME);
            // Builds, for instance, "CREATE TABLE card (_id INTEGER PRIMARY KEY, card_id INTEGER
            // DEFAULT 0, type TEXT, ..., update_timestamp INTEGER NOT NULL DEFAULT 0 );".
            StringBuilder sb = new StringBuilder("CREATE TABLE " + GazetteDatabaseContract.CardEntry.TABLE_NAME + " (" + GazetteDatabaseContract.CardEntry._ID + " INTEGER PRIMARY KEY");
            for (int i = 0; i < GazetteDatabaseContract.CardEntry.CREATE_UPDATE_TABLE.length; i++) {
                sb.append(", ");
                sb.append(GazetteDatabaseContract.CardEntry.CREATE_UPDATE_TABLE[i][0]);
                sb.append(" ");
                sb.append(GazetteDatabaseContract.CardEntry.CREATE_UPDATE_TABLE[i][1]);
            }
            sb.append(" );");

            // Errors from the DROP or the CREATE are swallowed and never reach SQLiteOpenHelper.
            db.execSQL(sb.toString());
        } catch (Exception e) {
        }
    }

    // Adds every column; failures for already existing columns are ignored.
    private void upgradeGazette(SQLiteDatabase db) {
        for (int i = 0; i < GazetteDatabaseContract.CardEntry.CREATE_UPDATE_TABLE.length; i++) {
            try {
                // Only adds columns: the types and constraints of columns that already exist are
                // left as they are.
                db.execSQL("ALTER TABLE " + GazetteDatabaseContract.CardEntry.TABLE_NAME
                        + " ADD COLUMN " + GazetteDatabaseContract.CardEntry.CREATE_UPDATE_TABLE[i][0] + " " + GazetteDatabaseContract.CardEntry.CREATE_UPDATE_TABLE[i][1] + ";");
            } catch (Exception e) {
            }
        }
    }

    private static String getDatabase() {
       return DATABASE_RELEASE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createGazette(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade drops the card table and recreates it empty, so all stored cards are lost.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeGazette(db);
    }
}
