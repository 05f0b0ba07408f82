package evdarix.milibrisreader;

import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands events to registered listeners: playback events stamped with their time, queued work
 * passed on to its owner, and byte runs read from a source for a consumer.
 */
public class Dispatcher {
    /** Image options used when a message's picture is shown. */
    public static final ImageRequestOptions DEFAULT_OPTIONS = ImageOptions.DEFAULT_OPTIONS;

    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();
    public final SparseArray<TaggedPeriodId> periods = new SparseArray<>();
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    public Dispatcher owner;
    public PeriodQueueTracker queueTracker;
    public PlayerBase reader;
    public InputStream source;
    public MediaBrowserConnector connector;

    /** The time of an event that happens now, for the period being played. */
    public EventTime currentEventTime() {
        return new EventTime(android.os.SystemClock.elapsedRealtime());
    }

    /** Records the event time under its flag and hands the event to every listener. */
    public void send(EventTime eventTime, int eventFlag, ObjectCallback event) {
        eventTimes.put(eventFlag, eventTime);
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }

    /** Remembers the period now used for a window, and the connection it plays through. */
    public void notifyPeriod(Integer windowIndex, TaggedPeriodId period, MediaBrowserConnector connector) {
        periods.put(windowIndex, period);
        this.connector = connector;
    }

    /** Runs the work queued on the given dispatcher, in order. */
    public void dispatch(Dispatcher dispatcher) {
        Runnable next;
        while ((next = dispatcher.pending.poll()) != null) {
            next.run();
        }
    }

    /** Reads exactly {@code length} bytes from the source and hands them to the consumer. */
    public void dispatch(int length, PayloadHolder consumer) {
        byte[] bytes = new byte[length];
        int read = 0;
        try {
            while (read < length) {
                int n = source.read(bytes, read, length - read);
                if (n < 0) {
                    throw new IOException("Stream ended after " + read + " of " + length + " bytes");
                }
                read += n;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        consumer.onData(bytes);
    }
}
