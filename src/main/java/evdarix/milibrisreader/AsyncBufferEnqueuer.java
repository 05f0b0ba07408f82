/*
 * Passes MediaCodec input-buffer and parameter requests to a background HandlerThread instead of
 * calling the codec on the caller's thread. start() must run first: it starts the thread and
 * builds the MessageHandler that every later call posts to. The queue methods fill a pooled
 * MessageParams and post it with code 1 for plain buffers or code 2 for secure buffers, and
 * sendParameters posts a Bundle with code 4. flush() drops queued messages, posts code 3 and
 * blocks until the condition variable is opened again. An error stored in pendingError is rethrown
 * on the caller's next call.
 */
package evdarix.milibrisreader;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncBufferEnqueuer implements BufferQueue {
    /**
     * Pool of reusable MessageParams that obtainParams draws from.
     */
    public static final ArrayDeque messagePool = new ArrayDeque();
    public static final Object POOL_LOCK = new Object();
    public final MediaCodec codec;
    public final ConditionVariable conditionVariable;
    public final HandlerThread handlerThread;
    public MessageHandler handler;
    /**
     * Holds at most one RuntimeException; maybeThrowPendingError takes it out and throws it.
     */
    public final AtomicReference pendingError;
    /**
     * Guards start, flush and shutdown so that each one acts only in the matching state; the
     * handler is null until start sets this.
     */
    public boolean started;

    public AsyncBufferEnqueuer(MediaCodec mediaCodec, HandlerThread handlerThread) {
        ConditionVariable condition = new ConditionVariable();
        this.codec = mediaCodec;
        this.handlerThread = handlerThread;
        this.conditionVariable = condition;
        this.pendingError = new AtomicReference();
    }

    /**
     * Takes the first pooled MessageParams if there is one and otherwise allocates a new one. The
     * lock on the pool keeps two callers from taking the same entry.
     */
    public static MessageParams obtainParams() {
        ArrayDeque arrayDeque = messagePool;
        synchronized (arrayDeque) {
            if (arrayDeque.isEmpty()) {
                return new MessageParams();
            }
            return (MessageParams) arrayDeque.removeFirst();
        }
    }

    @Override
    public final void sendParameters(Bundle bundle) {
        // Throws any stored error before posting, so the failure reaches the caller's thread.
        maybeThrowPendingError();
        Handler messageHandler = this.handler;
        String mimeType = MimeTypes.MIME_DEFAULT;
        messageHandler.obtainMessage(4, bundle).sendToTarget();
    }

    @Override
    public final void queueInputBuffer(int index, int offset, int extra, long presentationTimeUs) {
        // Each queue call checks for an error first, then fills the params, then posts them; start
        // must have set the handler.
        maybeThrowPendingError();
        MessageParams params = obtainParams();
        params.index = index;
        params.offset = offset;
        params.presentationTimeUs = presentationTimeUs;
        params.extra = extra;
        Handler messageHandler = this.handler;
        String mimeType = MimeTypes.MIME_DEFAULT;
        messageHandler.obtainMessage(1, params).sendToTarget();
    }

    @Override
    public final void flush() {
        // Before start there is no handler or thread, so flush does nothing.
        if (this.started) {
            try {
                Handler messageHandler = this.handler;
                messageHandler.getClass();
                // Removes every message not yet handled, so queued buffers that are still pending
                // are discarded.
                messageHandler.removeCallbacksAndMessages((Object) null);
                ConditionVariable condition = this.conditionVariable;
                synchronized (condition) {
                    // The condition is closed before code 3 is posted, so the wait below cannot
                    // return early on an opening left over from an earlier flush.
                    condition.opened = false;
                }
                this.handler.obtainMessage(3).sendToTarget();
                synchronized (condition) {
                    // The loop waits again after spurious wakeups until opened is true.
                    while (!condition.opened) {
                        condition.lock.getClass();
                        condition.wait();
                    }
                }
            } catch (InterruptedException e) {
                // Sets the interrupt flag again so callers can see it; the error is only reported
                // and flush returns without waiting any longer.
                Thread.currentThread().interrupt();
                Analytics.report(String.valueOf(e));
            }
        }
    }

    @Override
    public final void maybeThrowPendingError() {
        // getAndSet clears the slot, so each stored error is thrown only once.
        RuntimeException runtimeException = (RuntimeException) this.pendingError.getAndSet((Object) null);
        if (runtimeException != null) {
            throw runtimeException;
        }
    }

    @Override
    public final void queueSecureInputBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int extra) {
        int[] clearData;
        maybeThrowPendingError();
        MessageParams params = obtainParams();
        params.index = index;
        // Secure buffers always start at offset 0.
        params.offset = 0;
        params.presentationTimeUs = presentationTimeUs;
        params.extra = extra;
        MediaCodec.CryptoInfo cryptoInfo = params.cryptoInfo;
        cryptoInfo.numSubSamples = cryptoData.numSubSamples;
        int[] sizes = cryptoData.numBytesOfClearData;
        if (sizes != null) {
            int[] targetClear = cryptoInfo.numBytesOfClearData;
            // The pooled array is reused when it is large enough. For example, a source of length
            // 3 and a target of length 4 copies three entries and keeps the fourth. A null target
            // or a target of length 2 gets a new copy of length 3.
            if (targetClear == null || targetClear.length < sizes.length) {
                clearData = Arrays.copyOf(sizes, sizes.length);
            } else {
                System.arraycopy(sizes, 0, targetClear, 0, sizes.length);
                clearData = targetClear;
            }
        } else {
            // A null source leaves the array from the pooled params unchanged.
            clearData = cryptoInfo.numBytesOfClearData;
        }
        cryptoInfo.numBytesOfClearData = clearData;
        int[] sourceEncrypted = cryptoData.numBytesOfEncryptedData;
        if (sourceEncrypted != null) {
            int[] targetEncrypted = cryptoInfo.numBytesOfEncryptedData;
            if (targetEncrypted == null || targetEncrypted.length < sourceEncrypted.length) {
                sizes = Arrays.copyOf(sourceEncrypted, sourceEncrypted.length);
            } else {
                System.arraycopy(sourceEncrypted, 0, targetEncrypted, 0, sourceEncrypted.length);
                sizes = targetEncrypted;
            }
        } else {
            sizes = cryptoInfo.numBytesOfEncryptedData;
        }
        cryptoInfo.numBytesOfEncryptedData = sizes;
        byte[] sourceKey = cryptoData.key;
        byte[] key = cryptoInfo.key;
        if (sourceKey != null) {
            if (key == null || key.length < sourceKey.length) {
                key = Arrays.copyOf(sourceKey, sourceKey.length);
            } else {
                System.arraycopy(sourceKey, 0, key, 0, sourceKey.length);
            }
        }
        // Throws NullPointerException when both the source key and the pooled key are null; the
        // same check applies to the IV below.
        key.getClass();
        cryptoInfo.key = key;
        byte[] sourceIv = cryptoData.iv;
        byte[] iv = cryptoInfo.iv;
        if (sourceIv != null) {
            if (iv == null || iv.length < sourceIv.length) {
                iv = Arrays.copyOf(sourceIv, sourceIv.length);
            } else {
                System.arraycopy(sourceIv, 0, iv, 0, sourceIv.length);
            }
        }
        iv.getClass();
        cryptoInfo.iv = iv;
        cryptoInfo.mode = cryptoData.mode;
        // Builds a new Pattern from the encrypt and skip block counts on every call.
        cryptoInfo.setPattern(new MediaCodec.CryptoInfo.Pattern(cryptoData.encryptBlocks, cryptoData.skipBlocks));
        Handler messageHandler = this.handler;
        String mimeType = MimeTypes.MIME_DEFAULT;
        messageHandler.obtainMessage(2, params).sendToTarget();
    }

    @Override
    public final void shutdown() {
        if (this.started) {
            // Flushes before quitting, so the thread stops with no queued messages.
            flush();
            this.handlerThread.quit();
        }
        this.started = false;
    }

    @Override
    public final void start() {
        if (!this.started) {
            HandlerThread thread = this.handlerThread;
            // The thread must be started before getLooper, which waits until the thread's looper
            // exists.
            thread.start();
            this.handler = new MessageHandler(this, thread.getLooper(), 2);
            this.started = true;
        }
    }
}
