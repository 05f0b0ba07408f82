/*
 * Static helpers for parsing a flag string, deleting directory contents, copying a cursor row into
 * a map and writing a bitmap as a PNG file; most errors are swallowed instead of thrown.
 */
package fr.fentefen.lefigarov3.utils;

import android.database.Cursor;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

public class UtilsLowerBase {

    public static boolean getBooleanFromString(String string) {
        // Only the exact string "1" is true; null, "true" or "01" are false.
        return (string != null && string.equals(String.valueOf(1)));
    }

    /**
     * Deletes the direct entries and then the directory itself; File.delete does not remove a
     * non-empty folder, so a nested folder with contents stays, and so does its parent.
     */
    public static void removeDirectory(File dir) {

        if (dir != null && dir.isDirectory() && dir.listFiles() != null) {
            File[] contents = dir.listFiles();

            for (File f : contents) {
                f.delete();
            }
            dir.delete();
        }
    }


    /**
     * Deletes direct entries last modified more than daysOld days ago, e.g. 7 keeps anything
     * touched in the past week; 0 removes anything older than now and a negative value does
     * nothing.
     */
    public static void removeFiles(File dir, int daysOld){

        if (dir != null && dir.isDirectory() && dir.listFiles() != null && daysOld >= 0) {
            File[] contents = dir.listFiles();

            for (File f : contents) {
                if (f.lastModified() < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysOld)) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Reads the cursor's current row, so the caller must have moved it onto one; a closed cursor
     * gives an empty map.
     */
    public static Hashtable<String, String> getHashtable(Cursor cursor) {
        Hashtable<String, String> hashArticle = new Hashtable<String, String>();
        try {
            if (!cursor.isClosed()) {
                String[] columnNames = cursor.getColumnNames();
                for (String name : columnNames) {
                    int columnIndex = cursor.getColumnIndex(name);
                    if (columnIndex >= 0 && columnIndex < cursor.getColumnCount()) {
                        String value = cursor.getString(columnIndex);
                        // Hashtable rejects null values, so null columns are left out.
                        if (value != null) {
                            hashArticle.put(name, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // After an error partway through, the columns read before it are still returned.
        return hashArticle;
    }

    /**
     * The whole image is compressed into memory and then written in one go; write errors are only
     * printed.
     */
    public static void saveBitmapToFile(Bitmap selectedImage, File myFile) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        selectedImage.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bytes);
        byte[] bitmapData = bytes.toByteArray();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myFile);
            fos.write(bitmapData);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
