/*
 * Subscribers attach directly to source. connect makes sure the shared AtomicReference holds a
 * live connection, then subscribes that connection to upstream, at most once per connection.
 */
package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ReplaySubscriber extends BaseEmitter {
    public final EmitterSource source;
    public final BaseEmitter upstream;
    public final AtomicReference current;
    public final int bufferSize;

    public ReplaySubscriber(EmitterSource source, BaseEmitter upstream, AtomicReference current, int bufferSize) {
        this.source = source;
        this.upstream = upstream;
        this.current = current;
        this.bufferSize = bufferSize;
    }

    @Override
    public final void subscribeActual(FlowableSubscriber subscriber) {
        this.source.subscribe(subscriber);
    }

    public final void connect() {
        ReplayConnection connection;
        // replace a missing or disposed connection with a fresh one
        outer:
        while (true) {
            connection = (ReplayConnection) this.current.get();
            if (connection != null && !connection.isDisposed()) {
                break;
            }
            ReplayConnection newConnection = new ReplayConnection(this.current, this.bufferSize);
            do {
                // The swap succeeds only if no other thread replaced the stale value. The inner
                // loop retries while the value is unchanged; otherwise the outer loop rereads and
                // may adopt the other thread's connection.
                if (this.current.compareAndSet(connection, newConnection)) {
                    connection = newConnection;
                    break outer;
                }
            } while (this.current.get() == connection);
        }
        AtomicBoolean shouldConnect = connection.shouldConnect;
        // Only the caller that flips shouldConnect from false to true subscribes upstream; later
        // or concurrent calls return here.
        if (shouldConnect.get() || !shouldConnect.compareAndSet(false, true)) {
            return;
        }
        this.upstream.subscribe(connection);
    }
}
