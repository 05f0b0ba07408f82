package evdarix.milibrisreader;

import java.io.InputStream;

/**
 * Stream a message is read from.
 */
public abstract class MessageInputStream extends InputStream {
}
