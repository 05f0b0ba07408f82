package evdarix.milibrisreader;

import java.util.Locale;
import java.util.logging.Level;

/** Log lines of the task runner: what happened to a task, on which queue, and how long it took. */
public final class TaskLogging {
    private TaskLogging() {
    }

    public static void log(RunnerTask task, RunnerQueue queue, String message) {
        TaskRunner.logger.log(Level.FINE, queue.name + " " + String.format(Locale.US, "%-22s", message) + ": " + task.name);
    }

    /** A duration in nanoseconds as the nearest s, ms or µs, right-aligned to six characters. */
    public static String formatDuration(long nanos) {
        String text;
        if (nanos <= -999500000L || nanos >= 999500000L) {
            text = ((nanos + (nanos > 0 ? 500000000L : -500000000L)) / 1000000000L) + " s ";
        } else if (nanos <= -999500L || nanos >= 999500L) {
            text = ((nanos + (nanos > 0 ? 500000L : -500000L)) / 1000000L) + " ms";
        } else {
            text = ((nanos + (nanos > 0 ? 500L : -500L)) / 1000L) + " µs";
        }
        return String.format(Locale.US, "%6s", text);
    }
}
