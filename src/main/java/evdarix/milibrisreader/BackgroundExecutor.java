package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/**
 * The serial executor the work manager runs its background bookkeeping on.
 */
public interface BackgroundExecutor extends Executor {
}
