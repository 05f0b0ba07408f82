/*
 * Serialized tasks that deliver one call's incoming data to its listener on the owner's executor.
 * Kind 0 passes a header callback to onHeaders. Kind 1 drains every pending message stream from a
 * host, parses each with the owner's parser and passes the result to onMessage. state.status is
 * the shared failure flag: once it is set, headers are skipped and pending streams are only
 * closed. A failure in either path stores a DEFAULT_ERROR status with its cause and description
 * and cancels the owner's stream.
 */
package evdarix.milibrisreader;

import java.io.InputStream;
import java.util.logging.Logger;

public final class StreamTask extends SerializedTask {
    public final int kind;
    public final BottomBarViews state;
    public final Object input;

    public StreamTask(BottomBarViews bottomBarViews, Callback callback) {
        // Both constructors take the executor from the owning CallState, so both kinds of task for
        // a call run on the same executor.
        super(((CallState) bottomBarViews.owner).executor, 1);
        this.kind = 0;
        this.state = bottomBarViews;
        this.input = callback;
    }

    public StreamTask(BottomBarViews bottomBarViews, BidderHost bidderHost) {
        super(((CallState) bottomBarViews.owner).executor, 1);
        this.kind = 1;
        this.state = bottomBarViews;
        this.input = bidderHost;
    }

    @Override
    public final void runTask() {
        switch (this.kind) {
            case 0: {
                BottomBarViews state = this.state;
                // The work runs inside a trace scope; if it throws, LINK is touched again, any
                // error from that is added as suppressed, and the original exception is rethrown.
                TraceScope.begin();
                try {
                    TraceScope.link();
                    TraceScope.LINK.getClass();
                    // Headers are delivered only while the call has no failure status.
                    if ((CallStatus) state.status == null) {
                        try {
                            ((CallListener) state.listener).onHeaders((Callback) input);
                        } catch (Throwable e) {
                            // A listener failure is not rethrown: it becomes the call's status and
                            // cancels the stream, so later message tasks only close their streams.
                            CallStatus status = CallStatus.DEFAULT_ERROR.withCause(e).withDescription("Failed to read headers");
                            state.status = status;
                            ((CallState) state.owner).stream.cancel(status);
                        }
                    }
                } catch (Throwable e) {
                    try {
                        TraceScope.LINK.getClass();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                TraceScope.LINK.getClass();
                return;
            }
            default: {
                TraceScope.begin();
                TraceLink link;
                try {
                    TraceScope.link();
                    link = TraceScope.LINK;
                    link.getClass();
                    drainMessages();
                } catch (Throwable e) {
                    try {
                        TraceScope.LINK.getClass();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                link.getClass();
                return;
            }
        }
    }

    public void drainMessages() {
        BidderHost host = (BidderHost) input;
        BottomBarViews state = this.state;
        CallState owner = (CallState) state.owner;
        if ((CallStatus) state.status != null) {
            // already failed: discard any pending streams
            while (true) {
                InputStream stream = host.takeStream();
                if (stream == null) {
                    return;
                }
                StreamUtils.closeQuietly(stream);
            }
        }
        try {
            while (true) {
                InputStream stream = host.takeStream();
                if (stream == null) {
                    return;
                }
                // A stream is closed quietly if parsing or onMessage fails and is closed normally
                // otherwise, so each stream taken from the host gets closed.
                try {
                    ((CallListener) state.listener).onMessage(owner.parser.parse(stream));
                } catch (Throwable e) {
                    StreamUtils.closeQuietly(stream);
                    throw e;
                }
                stream.close();
            }
        } catch (Throwable e) {
            // After a failure, the remaining pending streams are taken and closed so that none are
            // left open.
            while (true) {
                InputStream stream = host.takeStream();
                if (stream == null) {
                    break;
                }
                StreamUtils.closeQuietly(stream);
            }
            // The status is stored before the cancel, so any task already queued takes the discard
            // path.
            CallStatus status = CallStatus.DEFAULT_ERROR.withCause(e).withDescription("Failed to read message.");
            state.status = status;
            owner.stream.cancel(status);
            return;
        }
    }
}
