package evdarix.milibrisreader;

import java.util.Set;

public final class ListenerSet extends KeyedExecutorCache implements EventReceiver {
    // No file sets the resolved value.
    public Object resolved;

    // Subscribers come with their executors; none is made on demand.
    @Override
    public Object createValue(Object key) {
        return null;
    }

    @Override
    public final void onEvent(EventPayload event) {
        notifyExecutors(new EventDispatch(event, 1));
    }

    public ListenerSet(Set set) {
        super(set);
    }
}
