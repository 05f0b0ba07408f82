package evdarix.milibrisreader;

import java.util.Set;

public final class ListenerSet extends KeyedExecutorCache implements EventReceiver {
    @Override
    public final void onEvent(EventPayload event) {
        notifyExecutors(new EventDispatch(event, 1));
    }

    public ListenerSet(Set set) {
        super(set);
    }
}
