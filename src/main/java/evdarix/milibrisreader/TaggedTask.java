package evdarix.milibrisreader;

/**
 * A task run on a reporter's worker; kind 7 sets one custom key of the crash reports.
 */
public final class TaggedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final String key;
    public final String value;

    public TaggedTask(int kind, Object target, String key, String value) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        ((AnalyticsCore) target).setCustomKey(key, value);
    }
}
