package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Something that loads in the background through {@link DeferredTask2}: it is asked to load or to
 * complete, and keeps the error of a failed load.
 */
public abstract class LoadingHost {
    public volatile IOException loadError;

    /** Finishes the work once loading is over. */
    public abstract void complete();

    /** Loads; {@code retry} tells whether this is a repeat of a failed load. */
    public abstract void load(boolean retry) throws Exception;
}
