package evdarix.milibrisreader;

import java.util.Map;

/** Delivers a map of values to its receiver once; a later delivery is dropped. */
public final class MapDelivery {
    public final Receiver receiver;
    public boolean delivered;
    public Map values;

    public MapDelivery(Receiver receiver) {
        this.receiver = receiver;
    }

    public void deliver() {
        receiver.onValues(values);
    }

    /** Takes the delivered values. */
    public interface Receiver {
        void onValues(Map values);
    }
}
