/*
 * Input stream that reads bytes from a native driver through CLayer calls, using the stored handle
 * and position. Closing releases the driver once and purges the native drivers cache, and finalize
 * also calls close, so a stream that was never closed is released when it is finalized.
 */
package evdarix.milibrisreader;

import com.evdarix.foundation.CLayer;

import java.io.InputStream;

public final class DriverInputStream extends InputStream {
    public static final Object LOCK = new Object();
    public boolean closed;
    public long handle;
    public long position;

    @Override
    public final void finalize() throws Throwable {
        close();
        super.finalize();
    }

    @Override // java.io.InputStream
    public final int read(byte[] b, int off, int len) {
        // Reads into a temporary array of len bytes, then copies all len of them into b at off; a
        // native result of 0 is reported as end of stream (-1).
        byte[] buffer = new byte[len];
        int read = (int) CLayer.mlu_driver_read(this.handle, this.position, buffer, len);
        System.arraycopy(buffer, 0, b, off, len);
        if (read == 0) {
            return -1;
        }
        return read;
    }

    @Override // java.io.InputStream
    public final int read(byte[] b) {
        int read = (int) CLayer.mlu_driver_read(this.handle, this.position, b, b.length);
        if (read == 0) {
            return -1;
        }
        return read;
    }

    @Override // java.io.InputStream
    public final synchronized void close() {
        // The closed flag, checked under the instance lock, makes any later close do nothing,
        // including the one from finalize.
        if (closed) {
            return;
        }
        closed = true;
        CLayer.mlu_driver_close(this.handle, this.position);
        CLayer.mlu_purge_drivers_cache();
    }

    @Override // java.io.InputStream
    public final int read() {
        int ret;
        byte[] b = new byte[1];
        // Any result other than exactly one byte read gives -1; the byte is masked with 255 to
        // range 0..255, so byte -1 becomes 255.
        if (CLayer.mlu_driver_read(this.handle, this.position, b, 1L) == 1) {
            ret = b[0] & 255;
        } else {
            ret = -1;
        }
        return ret;
    }
}
