package evdarix.milibrisreader;

/** Holds the pager whose page a "next" accessibility action moves on. */
public final class ResultReceiver {
    public final Object pager;

    public ResultReceiver(Object pager) {
        this.pager = pager;
    }
}
