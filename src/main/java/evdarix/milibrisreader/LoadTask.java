package evdarix.milibrisreader;

import java.io.IOException;

/** A unit of loading work run on a loader thread: it can load and be cancelled. */
public interface LoadTask {
    /** Asks a load in progress to stop as soon as it can. */
    void cancelLoad();

    /** Performs the load, blocking until it ends. */
    void load() throws IOException;

    /** Cancels the task; released tells whether its owner is being released too. */
    default void cancel(boolean released) {
        cancelLoad();
    }
}
