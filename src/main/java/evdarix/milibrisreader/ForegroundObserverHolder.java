package evdarix.milibrisreader;

/**
 * Holds a screen's foreground observer, made on first use and registered on the process
 * lifecycle; the screen removes it and clears {@link #observer} when it is destroyed.
 */
public final class ForegroundObserverHolder {
    public Object observer;

    public ForegroundObserverHolder(VoidCallback2 onForeground, VoidCallback2 onBackground) {
        ForegroundObserver created = new ForegroundObserver(onForeground, onBackground);
        ProcessLifecycleHolder.instance.lifecycle.addObserver(created);
        this.observer = created;
    }
}
