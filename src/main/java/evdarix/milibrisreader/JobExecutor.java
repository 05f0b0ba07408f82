package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/** Runs the background jobs of an SDK component. */
public interface JobExecutor extends Executor {
}
