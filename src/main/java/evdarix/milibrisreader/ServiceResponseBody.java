package evdarix.milibrisreader;

import java.io.Closeable;
import java.io.Reader;

/**
 * The body of a web service response, read once as characters.
 */
public abstract class ServiceResponseBody implements Closeable {

    /** A reader of the body's characters, in the body's charset. */
    public abstract Reader d();

    @Override
    public abstract void close();
}
