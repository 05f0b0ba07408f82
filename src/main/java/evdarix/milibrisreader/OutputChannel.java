package evdarix.milibrisreader;

public interface OutputChannel {
    default void enqueueNow(Transition2 channel) {
        this.enqueue(channel);
    }

    void enqueue(Transition2 channel);

    void flush();

    void cancel(Transition2 channel);

    void close();

    void retry(Transition2 channel);
}
