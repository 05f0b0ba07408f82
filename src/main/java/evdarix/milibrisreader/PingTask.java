/*
 * Sends periodic pings on a socket connection and fails the connection when the previous ping was
 * not answered. Each runOnce call checks and updates the shared connection fields under the
 * connection's lock. It then either fails the connection with a timeout or writes a ping control
 * frame outside the lock. It always returns the interval, which the scheduler uses as the delay
 * before the next run.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class PingTask extends NamedTask {
    public final SocketConnection connection;
    public final long intervalMillis;

    public PingTask(String name, SocketConnection connection, long intervalMillis) {
        super(name, true);
        this.connection = connection;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final long runOnce() {
        SocketConnection connection = this.connection;
        FrameWriter writer;
        int failedPing;
        synchronized (connection) {
            if (connection.failed) {
                // A failed connection or one with no writer is not pinged, but the task keeps its
                // schedule.
                return this.intervalMillis;
            }

            writer = connection.writer;
            if (writer == null) {
                return this.intervalMillis;
            }

            // awaitingPong still being true means nothing has cleared it since the last ping. The
            // count at that moment identifies the unanswered ping.
            if (connection.awaitingPong) {
                failedPing = connection.sentPingCount;
            } else {
                failedPing = -1;
            }

            // The count and the waiting flag are updated on both paths, before the lock is
            // released.
            ++connection.sentPingCount;
            connection.awaitingPong = true;
        }

        // A previous ping is still waiting for its pong
        if (failedPing != -1) {
            StringBuilder formatMessage = new StringBuilder("sent ping but didn't receive pong within ");
            formatMessage.append(connection.pingIntervalMillis);
            formatMessage.append("ms (after ");
            // If the count is 5 when the timeout is detected, the message reports 4 successful
            // ping/pongs.
            connection.fail(new SocketTimeoutException(ViewFinder.join(failedPing - 1, " successful ping/pongs)", formatMessage)), null);
        } else {
            try {
                // Opcode 9 with an empty payload is the ping control frame. A write failure fails
                // the connection instead of propagating.
                writer.writeControlFrame(9, ByteBlock.EMPTY);
            } catch (IOException exception) {
                connection.fail(exception, null);
            }
        }

        return this.intervalMillis;
    }
}
