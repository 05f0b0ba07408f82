package evdarix.milibrisreader;

/** The state of a listenable future: its result value, listeners to run, and waiting threads. */
public abstract class FutureState {
    public volatile Object value;
    public volatile ExecutionNode2 listeners;
    public volatile FutureWaiter waiters;
}
