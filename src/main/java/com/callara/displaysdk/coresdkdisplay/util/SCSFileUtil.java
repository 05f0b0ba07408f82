package com.callara.displaysdk.coresdkdisplay.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

/**
 * Static helpers for fetching URL contents and for storing serialized objects under the app's
 * private directories.
 */
public class SCSFileUtil {
    private static final String TAG = "SCSFileUtil";

    /**
     * Fetches the contents of file provided as an URL and returns the file
     * contents as a {@code String}.
     *
     * @param file URL of the file to be fetched.
     * @return File contents as a {@code String}. In the case that the file
     * cannot be fetched, {@code null} will be returned.
     */

    @Nullable
    public static String getFileContentsFromURL( @NonNull URL file ) {
        return getFileContentsFromURL(file, null);
    }

    /**
     * Fetches the contents of file provided as an URL and returns the file
     * contents as a {@code String}. In case of a redirect, the final URL will
     * be provided at index 0 of the finalURL array.
     *
     * @param file     URL of the file to be fetched.
     * @param finalUrl if this is not null, the final URL will be assigned to finalURL[0]
     * @return File contents as a {@code String}. In the case that the file
     * cannot be fetched, {@code null} will be returned. If reading fails midway,
     * the contents read so far are returned.
     */

    @Nullable
    public static String getFileContentsFromURL(@NonNull URL file, @Nullable String[] finalUrl) {
        // Sizes the stream buffer, the initial output capacity and the read chunk alike.
        final int BUFFER_SIZE = 4 * 1024;
        //create a streams to read the data
        BufferedInputStream in = null;
        ByteArrayOutputStream out = null;

        // Stays null when the connection or its input stream cannot be opened, because the output
        // stream is never created.
        String result = null;

        try {
            //open a connection to the file and get the input stream and any headers
            URLConnection conn = file.openConnection();
            InputStream ip = conn.getInputStream();

            //see if we should fill passed final url in case of redirect
            if ((finalUrl != null) && finalUrl.length > 0) {
                // Read after getInputStream() so the connection has already followed any redirect
                // and getURL() reports where it ended up.
                finalUrl[0] = conn.getURL().toString();
            }

            // read in data from the network and store in output stream
            in = new BufferedInputStream(ip, BUFFER_SIZE);
            out = new ByteArrayOutputStream(BUFFER_SIZE);
            byte[] bytes = new byte[BUFFER_SIZE];
            int bytesRead = 0;

            // The first pass writes zero bytes. Each chunk is written on the next pass, so the
            // final -1 is never written.
            while (bytesRead != -1) {
                out.write(bytes, 0, bytesRead);
                bytesRead = in.read(bytes);
            }
        } catch (IOException e) {
            // keep whatever has been read so far
        } finally {
            try {
                //always collect the read data and tidy up the streams
                if (out != null) {
                    // Taken before closing so a partial read still yields text. Bytes are decoded
                    // with the platform default charset.
                    result = out.toString();
                    out.close();
                }

                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                //nothing more we can do about this exception
            }
        }

        return result;
    }

    /**
     * Recursively deletes a directory. This removes all contained files and
     * sub-directories.
     *
     * @param dir The path to the directory to delete.
     */
    public static void deleteRecursive(@NonNull File dir) {
        // Children go first because a directory can only be removed once empty.
        if (dir.isDirectory()) {
            File[] allFiles = dir.listFiles();
            // listFiles() returns null on an I/O error; the directory itself is then still
            // attempted.
            if (allFiles != null) {
                for (File child : allFiles) {
                    deleteRecursive(child);
                }
            }
        }

        // The result is ignored, so a failed delete goes unnoticed.
        dir.delete();
    }

    /**
     * Constructs and returns a {@link FileOutputStream} instance for writing
     * to a file path.
     *
     * @return A {@link FileOutputStream} instance for writing to a file path.
     */
    @Nullable
    public static FileOutputStream getFileOutputStreamFromPath(@NonNull Context context, @NonNull String directory, @NonNull String pathString) {
        // Splits pathString on '/' and creates every segment but the last as a subdirectory. For
        // example, "a/b/c.bin" creates a and a/b, then opens c.bin.
        FileOutputStream result = null;

        //create the directory
        File dir = context.getDir(directory, Context.MODE_PRIVATE);

        //check if the directory exists
        if ((dir != null) && dir.exists()) {

            //split the string into fragments
            String[] parts = pathString.split("/");

            //navigate to the required location creating it if necessary
            for (int i = 0; i < (parts.length - 1); i++) {
                dir = new File(dir, parts[i]);
                if (!dir.exists()) {
                    // The mkdir result is ignored. If it fails, opening the file throws
                    // FileNotFoundException and null is returned.
                    dir.mkdir();
                }
            }

            //grab the file name
            String fileName = parts[parts.length - 1];

            //create the file handle and get the output stream
            File file = new File(dir, fileName);

            try {
                // An existing file is truncated, not appended to.
                result = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                // the file cannot be opened, null is returned
            }
        }

        return result;
    }

    /**
     * Reads an object from cache and returns it.
     *
     * @param context       The app's context.
     * @param directory     The app's private directory from which the object will
     *                      be retrieved.
     * @param pathToObject  The sub path from the directory at which the object is placed.
     * @return The object retrieved from the cache. Returns null if the object results in
     * an exception.
     */
    @Nullable
    public static Object readObjectFromCache(@NonNull Context context, @NonNull String directory, @NonNull String pathToObject) {
        Object result = null;

        //create the directory
        File dir = context.getDir(directory, Context.MODE_PRIVATE);

        //check if the directory exists
        if ((dir != null) && dir.exists()) {

            //split the string into fragments
            String[] parts = pathToObject.split("/");

            //navigate to the required location
            for (int i = 0; i < (parts.length - 1); i++) {
                // Unlike the writer, no directories are created here. A missing path fails on open
                // and is logged.
                dir = new File(dir, parts[i]);
            }

            //grab the file name
            String fileName = parts[parts.length - 1];
            //create the file handle and get the input stream
            File file = new File(dir, fileName);

            FileInputStream inputStream = null;
            try {
                // Any failure, including a missing file or a class that can no longer be
                // deserialized, yields null.
                inputStream = new FileInputStream(file);
                BufferedInputStream bufferedInputStream = new BufferedInputStream( inputStream );
                ObjectInputStream objectInputStream = new ObjectInputStream( bufferedInputStream );
                result = objectInputStream.readObject();
                objectInputStream.close();
            } catch( Exception e ) {
                String exceptionMessage = e.getMessage();
                SCSLog.getSharedInstance().logDebug( TAG, exceptionMessage != null ? exceptionMessage : e.toString() );
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        //nothing more we can do about this exception
                    }
                }
            }
        }

        return result;
    }

    /**
     * Writes an {@link Serializable} object to cache at the location specified
     * in the parameters and returns an indication of success.
     *
     * @param context   The app's context.
     * @param object    The object to write.
     * @param directory The app's private directory in which the object will
     *                  be stored.
     * @param pathString    The sub path from the directory at which the object will be
     *                      placed.
     * @return {@link Boolean} indication of success. Returns {@code true} if the object
     * was written successfully, otherwise, returns {@code false}.
     */
    public static boolean writeObjectToCache( @NonNull Context context, @NonNull Serializable object, @NonNull String directory, @NonNull String pathString ) {
        boolean stateOfSuccess = false;

        FileOutputStream fileOutputStream = null;
        try {
            // May return null. The write then ends in an exception caught below, and false is
            // returned.
            fileOutputStream = SCSFileUtil.getFileOutputStreamFromPath( context, directory, pathString );
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream( fileOutputStream );
            ObjectOutputStream objectOutputStream = new ObjectOutputStream( bufferedOutputStream );
            objectOutputStream.writeObject( object );
            // Flushes the buffered data before close so a true result means the bytes reached the
            // file stream.
            objectOutputStream.flush();
            objectOutputStream.close();
            stateOfSuccess = true;
        } catch( Exception e ) {
            // writing failed, false is returned
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    //nothing more we can do about this exception
                }
            }
        }

        if (stateOfSuccess) {
            Log.d("", "");
        }

        return stateOfSuccess;
    }
}
