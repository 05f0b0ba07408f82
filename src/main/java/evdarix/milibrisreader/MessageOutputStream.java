package evdarix.milibrisreader;

import java.io.OutputStream;

/**
 * Stream a message is written to.
 */
public abstract class MessageOutputStream extends OutputStream {
}
