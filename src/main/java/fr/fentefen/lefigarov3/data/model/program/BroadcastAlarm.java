package fr.fentefen.lefigarov3.data.model.program;

/**
 * A reminder for a broadcast announced by a push: its message, image, start and end times
 * (milliseconds) and programme id. Sent as JSON to the service that sets the alarm.
 */
public final class BroadcastAlarm {
    public final String message;
    public final String image;
    public final long startTime;
    public final long endTime;
    public final long programId;

    public BroadcastAlarm(String message, String image, long startTime, long endTime, long programId) {
        this.message = message;
        this.image = image;
        this.startTime = startTime;
        this.endTime = endTime;
        this.programId = programId;
    }
}
