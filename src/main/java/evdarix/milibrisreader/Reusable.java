package evdarix.milibrisreader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A message compression codec: its name and the streams it wraps.
 */
public interface Reusable {
    String getName();

    OutputStream wrapStream(MessageOutputStream stream);

    InputStream wrapInput(MessageInputStream stream);
}
