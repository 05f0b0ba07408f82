package evdarix.milibrisreader;

/** Runs an update posted for later; {@link #scheduled} is set while one is waiting to run. */
public abstract class PendingUpdater {
    public boolean scheduled;

    public abstract void update();
}
