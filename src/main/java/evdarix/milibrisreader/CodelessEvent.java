package evdarix.milibrisreader;

/** An app event bound to a view without code: the event's name and the view path it fires on. */
public final class CodelessEvent {
    public final String eventName;
    public final String activityName;

    public CodelessEvent(String eventName, String activityName) {
        this.eventName = eventName;
        this.activityName = activityName;
    }
}
