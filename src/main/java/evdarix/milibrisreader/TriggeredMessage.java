package evdarix.milibrisreader;

/** An in-app message picked for display, with the event that triggered it. */
public final class TriggeredMessage {
    public final FiamMessage message;
    public final String triggeringEvent;

    public TriggeredMessage(FiamMessage message, String triggeringEvent) {
        this.message = message;
        this.triggeringEvent = triggeringEvent;
    }
}
