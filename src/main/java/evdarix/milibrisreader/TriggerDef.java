package evdarix.milibrisreader;

/** A trigger of an in-app message campaign: the analytics event that shows the message. */
public final class TriggerDef {
    private final Analytics analytics;

    public TriggerDef(String eventName) {
        this.analytics = new Analytics(eventName);
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    /** The analytics event of a trigger. */
    public static final class Analytics {
        private final String eventName;

        Analytics(String eventName) {
            this.eventName = eventName;
        }

        public String getEventName() {
            return eventName;
        }
    }
}
