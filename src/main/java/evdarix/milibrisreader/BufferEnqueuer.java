package evdarix.milibrisreader;

import android.os.Bundle;

/** Queues input buffers to a media codec, possibly from its own thread. */
public interface BufferEnqueuer {
    void start();

    /** Queues a clear input buffer: its index, size, flags and presentation time. */
    void queueInputBuffer2(int index, int size, int flags, long timeUs);

    /** Queues an encrypted input buffer with its encryption data. */
    void queueSecureInputBuffer2(int index, CryptoInfoHolder cryptoInfo, long timeUs, int flags);

    void setParameters2(Bundle bundle);

    /** Drops the buffers still waiting to be queued. */
    void flush();

    /** Blocks until every buffer handed over was queued. */
    void awaitQueueing();

    void shutdown();
}
