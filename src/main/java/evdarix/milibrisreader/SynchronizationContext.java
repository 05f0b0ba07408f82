package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/** Runs a channel's tasks one at a time, in the order they were given. */
public interface SynchronizationContext extends Executor {
}
