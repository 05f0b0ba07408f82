package evdarix.milibrisreader;

/** A measurement job run for the app component; no file gives the job of a kind or creates one. */
public final class MeasurementTask implements Runnable {
    public final AppComponent component;
    public final int kind;

    public MeasurementTask(AppComponent component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
