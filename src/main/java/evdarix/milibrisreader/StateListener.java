package evdarix.milibrisreader;

/**
 * Listens to state changes of the component it is attached to: its ad being clicked or closed,
 * the event sink it is given and the load events delivered to it.
 */
public interface StateListener {
    void onAdClicked();

    void onAdClosed();

    void onEventSink(EventHandler eventSink);

    void deliverEvent(AdLoadEvent event);
}
