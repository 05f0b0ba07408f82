package evdarix.milibrisreader;

/** Holds a runnable to run once; cleared after it has run. */
public final class OneShotRunner {
    public Runnable pending;

    public OneShotRunner(Runnable pending) {
        this.pending = pending;
    }
}
