/*
 * Input stream over a parcel file descriptor with one byte of pushback; closing it also releases
 * the holder's channel.
 */
package evdarix.milibrisreader;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.PushbackInputStream;

public final class PushbackParcelInputStream extends PushbackInputStream {
    public final Holder2 source;

    public PushbackParcelInputStream(Holder2 holder, ParcelFileDescriptor.AutoCloseInputStream wrapped) {
        super(wrapped, 1);
        this.source = holder;
    }

    @Override
    public final synchronized void close() throws IOException {
        ((CloseableChannel) source.channel).release();
        // Runs after the channel release, so a failing release throws before the wrapped stream is
        // closed.
        super.close();
    }
}
