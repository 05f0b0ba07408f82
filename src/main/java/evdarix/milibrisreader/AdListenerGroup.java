package evdarix.milibrisreader;

/** The listeners of one ad told about its life cycle, such as its closing. */
public final class AdListenerGroup extends ListenerGroup<AdListenerGroup.Listener> {

    /** Told when the ad it listens to is closed. */
    public interface Listener {
        void onAdClosed();
    }
}
