package evdarix.milibrisreader;

/** Actions run on every listener of an ad's {@link AdListenerGroup}. */
public final class ListenerActions {
    public static final ListenerGroup.Action<AdListenerGroup.Listener> AD_CLOSED = AdListenerGroup.Listener::onAdClosed;

    private ListenerActions() {
    }
}
