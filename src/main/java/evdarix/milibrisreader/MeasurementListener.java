package evdarix.milibrisreader;

/**
 * Registration of an event listener with the remote measurement service.
 */
public final class MeasurementListener {
    public final MeasurementEventListener listener;

    public MeasurementListener(MeasurementEventListener listener) {
        this.listener = listener;
    }
}
