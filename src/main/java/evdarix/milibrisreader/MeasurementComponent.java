package evdarix.milibrisreader;

/** A part of the measurement library; it runs on the runtime's worker thread. */
public class MeasurementComponent {
    public final Object runtime;

    public MeasurementComponent(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public void checkOnWorkerThread() {
        ((MeasurementRuntime) runtime).checkOnWorkerThread();
    }
}
