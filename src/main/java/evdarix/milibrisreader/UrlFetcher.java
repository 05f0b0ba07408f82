/*
 * Fetches the body of a URL into a String, and also holds a client telemetry module version
 * constant. The fetch reads the stream in 4096-byte chunks into memory, optionally reports the
 * connection's URL through the caller's array, and closes the streams it created on each exit,
 * discarding errors from closing.
 */
package evdarix.milibrisreader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class UrlFetcher
{
    public static final ModuleVersion clientTelemetry;
    public static final ModuleVersion[] clientTelemetryTypes;

    static {
        clientTelemetry = new ModuleVersion("CLIENT_TELEMETRY", 1L);
        clientTelemetryTypes = new ModuleVersion[] { UrlFetcher.clientTelemetry };
    }
    
    // Returns whatever was read so far when reading fails part-way.
    public static String readUrlToString(final URL url, final String[] array) {
        String result = null;
        BufferedInputStream bufferedInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            final URLConnection openConnection = url.openConnection();
            final InputStream inputStream = openConnection.getInputStream();
            // The URL is read after getInputStream, so it reflects the connection once the request
            // has been made; a null or empty array skips this.
            if (array != null && array.length > 0) {
                array[0] = openConnection.getURL().toString();
            }
            bufferedInputStream = new BufferedInputStream(inputStream, 4096);
            byteArrayOutputStream = new ByteArrayOutputStream(4096);
            final byte[] array2 = new byte[4096];
            // The first pass writes zero bytes; the loop ends when read returns -1 at end of
            // stream.
            for (int read = 0; read != -1; read = bufferedInputStream.read(array2)) {
                byteArrayOutputStream.write(array2, 0, read);
            }
        }
        catch (final IOException ex) {
            try {
                if (byteArrayOutputStream != null) {
                    result = byteArrayOutputStream.toString();
                    byteArrayOutputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            }
            catch (final IOException closeException) {
            }
            return result;
        }
        catch (final Throwable ex) {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.toString();
                    byteArrayOutputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            }
            catch (final IOException closeException) {
            }
            throw ex;
        }
        try {
            // Bytes are turned into text with the platform default charset.
            result = byteArrayOutputStream.toString();
            byteArrayOutputStream.close();
            bufferedInputStream.close();
        }
        catch (final IOException ex) {
        }
        return result;
    }
}
