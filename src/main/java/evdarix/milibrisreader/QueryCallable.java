package evdarix.milibrisreader;

import java.util.concurrent.Callable;

/** Runs a database query and gives its result; rerun each time its tables change. */
public interface QueryCallable extends Callable<Object> {
}
