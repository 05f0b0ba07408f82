/*
 * Runs one of three HTTP/2 connection jobs chosen by kind: passing merged peer settings to the
 * connection listener, passing a stream to the listener, or applying a newly received settings
 * frame. The settings job merges the settings while holding the writer and connection locks,
 * schedules a kind-0 task to report them, and writes them out. Afterwards it shifts each stream's
 * send window by the change in window size. Every branch returns -1.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.util.Collection;

public final class Http2Task extends NamedTask {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The target and argument are cast according to kind, so they must match it: Http2Session with
     * SerializableBox, Http2Session with Stream, or Http2FrameReader with PeerSettings.
     */
    public Http2Task(int kind, Object target, Object argument, String name) {
        super(name, true);
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0:
                Http2Session connection = (Http2Session) this.target;
                connection.listener.onStream(connection, (PeerSettings) ((SerializableBox) this.argument).value);
                return -1;
            case 1:
                try {
                    ((Http2Session) this.target).listener.onStreamEvent((Stream) this.argument);
                } catch (IOException failure) {
                    PlatformLog platform = PlatformLog.INSTANCE;
                    String message = "Http2Connection.Listener failure for " + ((Http2Session) this.target).hostname;
                    PlatformLog platform1 = PlatformLog.INSTANCE;
                    PlatformLog.log(4, message, failure);
                    try {
                        ((Stream) this.argument).close(2, failure);
                    } catch (IOException ignored) {

                    }
                }
                return -1;
            default:
                Http2FrameReader reader = (Http2FrameReader) this.target;
                PeerSettings settings = (PeerSettings) this.argument;
                SerializableBox box = new SerializableBox();
                Http2Session connection2 = reader.connection;

                long bytesDelta;
                Stream[] streams = null;
                // The locks nest writer then connection, and the writer lock is held across
                // storing and writing the settings, so other code that locks the writer cannot
                // write in between.
                synchronized (connection2.writer) {
                    synchronized (connection2) {
                        PeerSettings previous = connection2.peerSettings;
                        PeerSettings merged = new PeerSettings();
                        // Bit i of setFlags marks setting i as present. Previous values are copied
                        // first, then the new frame's present ids overwrite them: if previous has
                        // ids 4 and 7 and the new frame has 7, the merge keeps the old 4 and takes
                        // the new 7.
                        for (int i = 0; i < 10; i++) {
                            if ((previous.setFlags & 1 << i) != 0) {
                                merged.put(i, previous.values[i]);
                            }
                        }

                        for (int i = 0; i < 10; i++) {
                            if ((settings.setFlags & 1 << i) != 0) {
                                merged.put(i, settings.values[i]);
                            }
                        }

                        box.value = merged;
                        // Change in window size, for example 65535 to 131072 gives 65537; the
                        // change can be negative.
                        bytesDelta = (long) merged.windowSize() - previous.windowSize();
                        if (bytesDelta != 0) {
                            if (!connection2.streams.isEmpty()) {
                                Collection values = connection2.streams.values();
                                // Streams are copied into an array under the lock so they can be
                                // updated after the locks are released.
                                streams = (Stream[]) values.toArray(new Stream[0]);
                            }
                        }

                        PeerSettings merged2 = (PeerSettings) box.value;
                        connection2.peerSettings = merged2;
                        WorkQueue settingsQueue = connection2.settingsQueue;
                        String queueName = connection2.hostname + " onSettings";
                        // A kind-0 task on the settings queue, with delay 0, reports the merged
                        // settings to the listener asynchronously.
                        settingsQueue.schedule(new Http2Task(0, connection2, box, queueName), 0L);
                    }

                    try {
                        connection2.writer.writeSettings((PeerSettings) box.value);
                    } catch (IOException exc) {
                        // A write failure fails the whole connection instead of being thrown.
                        connection2.fail(2, 2, exc);
                    }
                }

                if (streams != null) {
                    int count = streams.length;

                    for (int index = 0; index < count; ++index) {
                        Stream stream = streams[index];
                        synchronized (stream) {
                            // Each stream's send window shifts by the delta; threads waiting on
                            // the stream are woken only when the window grew.
                            stream.sendWindow += bytesDelta;
                            if (bytesDelta > 0) {
                                stream.notifyAll();
                            }
                        }
                    }
                }

                return -1;
        }
    }
}
