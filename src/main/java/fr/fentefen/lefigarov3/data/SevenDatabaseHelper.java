package fr.fentefen.lefigarov3.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import fr.fentefen.lefigarov3.data.model.seven.Words;
import fr.fentefen.lefigarov3.utils.UtilsLowerBase;

/**
 * Reads the seven-letters puzzles, in the model of the app's own game screen, from the word
 * database the crosswords module installs and opens.
 */
public final class SevenDatabaseHelper {

    private SevenDatabaseHelper() {
    }

    /**
     * The puzzle whose id is {@code date}; null when there is none or on SQLException.
     */
    public static Words getData(Context context, int date) {
        SQLiteDatabase db = fr.fenbelix.crosswords.data.SevenDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        Words words = null;
        try {
            cursor = db.query(Words.TABLE_NAME, null, Words.COLUMN_ID + " = ? ",
                    new String[]{String.valueOf(date)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                words = Words.newInstance(UtilsLowerBase.getHashtable(cursor));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return words;
    }
}
