package evdarix.milibrisreader;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on a worker or main looper. Kind 2 runs a codec enqueuer's messages on its thread
 * (1 queue, 2 secure queue, 3 flush done, 4 parameters); kind 0 hands each message to a target
 * that is a {@link Handler.Callback}. {@link #handler} lets owners post work to the same thread.
 */
public final class MessageHandler extends Handler {
    public final Object target;
    public final int kind;
    public final Handler handler = this;

    public MessageHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    public MessageHandler(Looper looper, Object target) {
        this(target, looper, 0);
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.kind != 2) {
            if (this.target instanceof Handler.Callback) {
                ((Handler.Callback) this.target).handleMessage(msg);
            }
            return;
        }
        AsyncBufferEnqueuer enqueuer = (AsyncBufferEnqueuer) this.target;
        MessageParams params = null;
        try {
            switch (msg.what) {
                case 1:
                    params = (MessageParams) msg.obj;
                    enqueuer.codec.queueInputBuffer(params.index, params.offset, params.extra, params.presentationTimeUs, 0);
                    break;
                case 2:
                    params = (MessageParams) msg.obj;
                    synchronized (AsyncBufferEnqueuer.POOL_LOCK) {
                        enqueuer.codec.queueSecureInputBuffer(params.index, params.offset, params.cryptoInfo, params.presentationTimeUs, params.extra);
                    }
                    break;
                case 3:
                    enqueuer.conditionVariable.open();
                    break;
                case 4:
                    enqueuer.codec.setParameters((Bundle) msg.obj);
                    break;
                default:
                    enqueuer.pendingError.compareAndSet(null, new IllegalStateException(String.valueOf(msg.what)));
                    break;
            }
        } catch (RuntimeException e) {
            enqueuer.pendingError.compareAndSet(null, e);
        }
        if (params != null) {
            synchronized (AsyncBufferEnqueuer.messagePool) {
                AsyncBufferEnqueuer.messagePool.add(params);
            }
        }
    }
}
