package evdarix.milibrisreader;

import java.util.concurrent.ScheduledFuture;

/** Decides when a recurring task runs next and schedules it. */
public interface ScheduleStrategy {
    ScheduledFuture<?> schedule(CrossLinkCallback crossLinkCallback);
}
