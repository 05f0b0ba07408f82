/*
 * Gives read access to a prebuilt SQLite database shipped in the app assets, and replaces the
 * on-device copy whenever the version stored in shared preferences differs from DB_VERSION.
 * getInstance creates the single helper and, on a mismatch, deletes the old file, opens and closes
 * the helper once, byte-copies the asset over the file, records the version and sends a local
 * "database" broadcast. The static query methods go through getInstance, so the first query can
 * trigger the copy. isInitialized reads the same preference key to tell whether a copy has been
 * recorded.
 */
package fr.fenbelix.crosswords.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fenbelix.crosswords.data.model.seven.Words;
import fr.fentefen.lefigarov3.utils.UtilsLowerBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Specifique pour Seven : copie un nouveau database si la version a change
 * sans utilisation d'un provider ou le database est ouvert a chaque requete
 */
public class SevenDatabaseHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private static String DB_PATH = "";
    /**
     * One name serves as the file name, the asset name under DB_FOLDER, and the preference key
     * that holds the installed version.
     */
    private static String DB_NAME = "fr_seven.db";
    /**
     * The helper's onCreate and onUpgrade are empty, so a new value here takes effect through the
     * preference check, which deletes and recopies the file.
     */
    private static final int DB_VERSION = 8;
    private static final String DB_FOLDER = "seven/";

    private static final String DICTIONARY_TABLE_NAME = "dictionary_reduced";
    private static final String DICTIONARY_URL_COLUMN = "url";
    private static final String DICTIONARY_WORD_COLUMN = "word";

    private static SevenDatabaseHelper sInstance;

    private SevenDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // DB_PATH is static and set only here, so the file deletion and copyDataBase need the
        // constructor to have run first.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/" + DB_NAME;
    }

    public static synchronized SevenDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SevenDatabaseHelper(context);
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("database", Context.MODE_PRIVATE);
            int version = preferences.getInt(DB_NAME, 0);
            // The preference defaults to 0, so a fresh install always copies; a failed copy leaves
            // the stored version unchanged and is retried when the singleton is next created in a
            // new process.
            if (version != DB_VERSION) {
                File file = new File(DB_PATH);

                if (file.exists()) {
                    file.delete();
                }
                // getReadableDatabase creates the databases folder and file if missing, so the
                // FileOutputStream in copyDataBase has a directory to write into; closing frees
                // the file before it is overwritten.
                sInstance.getReadableDatabase();
                sInstance.close();
                //copy le database
                if (copyDataBase(context)) {
                    // commit writes synchronously, so isInitialized reports true as soon as
                    // getInstance returns.
                    preferences.edit().putInt(DB_NAME, DB_VERSION).commit();
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("database"));
                }
            }
        }
        return sInstance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Looks up the url column for a row whose word equals the argument; a null context or empty
     * word returns the word unchanged.
     */
    public static String getRobertSlugUrl(Context context, String word) {
        if (context == null || TextUtils.isEmpty(word)) {
            return word;
        }
        // falls back to the lower-cased word when no url is found
        String slug = word.toLowerCase();
        SQLiteDatabase db = SevenDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            // With no matching row the lower-cased fallback is kept, e.g. "Chat" returns "chat".
            cursor = db.query(DICTIONARY_TABLE_NAME,
                    new String[] {DICTIONARY_URL_COLUMN},
                    DICTIONARY_WORD_COLUMN + " = ? ",
                    new String[]{word}, null, null, null);
            // Only the first matching row is read.
            if(cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                slug = cursor.getString(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return slug;
    }


    /**
     * The int is matched as text against the id column; returns null when no row matches or a
     * SQLException occurs.
     */
    public static Words getData(Context context, int date) {
        SQLiteDatabase db = SevenDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        Words words = null;
        try {
            cursor = db.query(Words.TABLE_NAME,
                    null,
                    Words.COLUMN_ID + " = ? ",
                    new String[]{String.valueOf(date)}, null, null, null);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                // The row is turned into a column-name map, from which Words.newInstance reads the
                // word and words entries.
                Hashtable<String, String> values = UtilsLowerBase.getHashtable(cursor);
                words = Words.newInstance(values);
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

    /**
     * Opens no database and creates no helper; only compares the stored version with DB_VERSION.
     */
    public static boolean isInitialized(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("database", Context.MODE_PRIVATE);
        int version = preferences.getInt(DB_NAME, 0);
        return version == DB_VERSION;
    }


    /**
     * Streams the asset over DB_PATH in 1024-byte chunks; any exception, such as a missing asset
     * or a write failure, returns false, and try-with-resources closes both streams.
     */
    private static boolean copyDataBase(Context context) {
        try (InputStream inputStream = context.getAssets().open(DB_FOLDER + DB_NAME);
             OutputStream outputStream = new FileOutputStream(DB_PATH)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
