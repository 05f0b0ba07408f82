package evdarix.milibrisreader;

import android.os.Bundle;

/** Queues input buffers (plain or encrypted) and codec parameters to a media codec. */
public interface BufferQueue {
    void start();

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs);

    void queueSecureInputBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int flags);

    void sendParameters(Bundle bundle);

    void flush();

    void shutdown();

    void maybeThrowPendingError();
}
