package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * Message queue between coroutines, on a kotlinx channel: a sender suspends while the queue is
 * full, a receiver while it is empty. Without a capacity it is a rendezvous.
 */
public class QueueChannel implements MessageChannel {
    public final Channel<Object> channel;

    public QueueChannel() {
        this(Channel.RENDEZVOUS);
    }

    public QueueChannel(int capacity) {
        this.channel = ChannelKt.Channel(capacity, BufferOverflow.SUSPEND, null);
    }

    public Object send(Object element, Continuation continuation) {
        return channel.send(element, continuation);
    }

    public Object receive(Continuation continuation) {
        return channel.receive(continuation);
    }

    /** Waits for the next element; the key is not used. */
    public Object await(Object key, Continuation continuation) {
        return channel.receive(continuation);
    }

    public boolean close(boolean cancel, Throwable cause) {
        if (cancel) {
            channel.cancel(cause instanceof java.util.concurrent.CancellationException
                    ? (java.util.concurrent.CancellationException) cause : null);
            return true;
        }
        return channel.close(cause);
    }
}
