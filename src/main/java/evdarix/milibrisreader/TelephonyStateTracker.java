package evdarix.milibrisreader;

/**
 * Network type tracker whose telephony callbacks run on its own executor; a callback that cannot
 * be registered reports plain 4G (5).
 */
public class TelephonyStateTracker extends TelephonyStateObserver {
    public Object executor;

    public TelephonyStateTracker(Object executor) {
        this.executor = executor;
    }
}
