/*
 * Holds the settings for a repeating job. schedule hands a ScheduledRunnable wrapping task to
 * executor.scheduler: kind 0 uses scheduleAtFixedRate, and any other kind uses
 * scheduleWithFixedDelay.
 */
package evdarix.milibrisreader;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledRunnableTask implements ScheduleStrategy {
  public final long initialDelay;
  public final long period;
  public final int kind;
  public final TimeUnit timeUnit;
  public final Runnable task;
  public final ExecutorHolder executor;

  public ScheduledRunnableTask(ExecutorHolder executor, Runnable task, long initialDelay,
                               long period, TimeUnit timeUnit, int kind) {
    this.executor = executor;
    this.task = task;
    this.initialDelay = initialDelay;
    this.period = period;
    this.timeUnit = timeUnit;
    this.kind = kind;
  }

  @Override
  public final ScheduledFuture<?> schedule(CrossLinkCallback crossLinkCallback) {
    Runnable r = task;
    ExecutorHolder te = executor;
    switch (this.kind) {
      case 0:
        // Fixed rate times each start from the previous start: with a period of 10 s and a 3 s
        // task, runs start every 10 s. Fixed delay waits 10 s after each run ends, so runs start
        // 13 s apart.
        return te.scheduler.scheduleAtFixedRate(
                new ScheduledRunnable(te, r, crossLinkCallback, 0),
                initialDelay, period, timeUnit);
      default:
        return te.scheduler.scheduleWithFixedDelay(
                new ScheduledRunnable(te, r, crossLinkCallback, 2),
                initialDelay, period, timeUnit);
    }
  }
}
