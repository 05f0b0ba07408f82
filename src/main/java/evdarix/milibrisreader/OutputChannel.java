/*
 * Queues transitions for output, with flush, cancel, retry and close; enqueueNow defaults to a
 * plain enqueue.
 */
package evdarix.milibrisreader;

public interface OutputChannel {
    default void enqueueNow(Transition channel) {
        this.enqueue(channel);
    }

    void enqueue(Transition channel);

    void flush();

    void cancel(Transition channel);

    void close();

    void retry(Transition channel);
}
