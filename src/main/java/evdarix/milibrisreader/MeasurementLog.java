package evdarix.milibrisreader;

import android.util.Log;

/** The measurement SDK's log, one channel a priority. */
public final class MeasurementLog {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel warn = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);

    /** Writes messages at one priority under the measurement tag. */
    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            if (Log.isLoggable("FA", this.priority)) {
                Log.println(this.priority, "FA", message);
            }
        }

        public void logValue(Object value, String message) {
            log(message + ": " + value);
        }
    }
}
