package evdarix.milibrisreader;

/**
 * A background task of the suggested-events setup, picked by index; 16 loads the suggested-events
 * settings once.
 */
public final class IndexedTask implements Runnable {
    public final int index;

    public IndexedTask(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 16 && !EventConfigManager.initialized.getAndSet(true)) {
            EventConfigManager.INSTANCE.fetchSettings();
        }
    }
}
