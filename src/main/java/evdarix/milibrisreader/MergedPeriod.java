package evdarix.milibrisreader;

/**
 * A media period made of several child periods played together: it is prepared once every child
 * is, and then exposes all the children's track groups in child order.
 */
public final class MergedPeriod implements Registrar {
    public final ChildPeriod[] periods;
    public final Callback callback;
    public int pendingPreparations;
    public MediaTrackGroups mergedTrackGroups;

    public MergedPeriod(Callback callback, ChildPeriod... periods) {
        this.callback = callback;
        this.periods = periods;
        this.pendingPreparations = periods.length;
    }

    /** Told when the merged period is prepared and when it wants to load more. */
    public interface Callback extends Registrable {
        void onPrepared(MergedPeriod period);
    }
}
