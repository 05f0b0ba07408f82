/*
 * Serves the count game's questions from a prebuilt SQLite database shipped in the assets as
 * count/count.db. The first getInstance call builds the singleton, whose constructor sets DB_PATH.
 * When the version stored in the "database" preferences differs from DB_VERSION, it deletes the
 * local file, lets SQLiteOpenHelper create an empty one, copies the asset over it, stores the
 * version and sends a local "database" broadcast. getData then reads one row by id and parses its
 * JSON into a CountQuestion. onCreate and onUpgrade do nothing because the schema comes from the
 * copied file.
 */
package fr.fentefen.lefigarov3.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.model.count.CountQuestion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CountDatabaseHelper extends SQLiteOpenHelper {

    private static CountDatabaseHelper sInstance = null;
    private static final String DB_FOLDER = "count/";
    private static String DB_NAME = "count.db";
    /**
     * Absolute path of the local database file. It stays empty until the constructor runs, so
     * copyDataBase must only run after an instance exists.
     */
    private static String DB_PATH = "";
    private static final int DB_VERSION = 3;

    private CountDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/" + DB_NAME;
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/" + DB_NAME;
        }
    }

    // Copies the bundled database from the assets over the local database file.
    private static boolean copyDataBase(Context context) {
        boolean sucess = false;

        try (InputStream myInput = context.getAssets().open(DB_FOLDER + DB_NAME);
             OutputStream myOutput = new FileOutputStream(DB_PATH)) {

            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read reports the end of the stream. Any exception
            // leaves the result false, and the try block closes both streams.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            sucess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sucess;
    }

    public static CountQuestion getData(Context context, int idQuestion) {
        Cursor cursor = null;
        CountQuestion question = null;
        SQLiteDatabase database = getInstance(context).getReadableDatabase();
        try {
            cursor = database.query(
                    "questions",
                    new String[]{"question"},
                    "id = ? ",
                    new String[]{String.valueOf(idQuestion)}, null, null, null);
            // When no row has this id or the query throws SQLException, the method returns null.
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                String questionString = cursor.getString(0);
                question = CommonsLowerBase.sGson.fromJson(questionString, CountQuestion.class);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return question;
    }

    static synchronized CountDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CountDatabaseHelper(context);
            // The key is the database name, and a missing key reads as 0. So on a fresh install
            // the copy always runs on the first getInstance call.
            SharedPreferences settings = context.getApplicationContext().getSharedPreferences("database", Context.MODE_PRIVATE);
            // Replace the local database with the bundled one when its stored version differs
            if (settings.getInt(DB_NAME, 0) != DB_VERSION) {
                File file = new File(DB_PATH);
                if (file.exists()) {
                    file.delete();
                }
                // Opening and closing once makes SQLiteOpenHelper create the databases folder and
                // an empty file at DB_PATH. The FileOutputStream in copyDataBase then has a folder
                // to write into.
                sInstance.getReadableDatabase();
                sInstance.close();
                // The version is stored only after a successful copy, so a failed copy is retried
                // the next time the process builds the singleton. Receivers of the "database"
                // action learn that the copied content is in place.
                if (copyDataBase(context)) {
                    settings.edit().putInt(DB_NAME, DB_VERSION).commit();
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    Intent intent = new Intent();
                    intent.setAction("database");
                    localBroadcastManager.sendBroadcast(intent);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
