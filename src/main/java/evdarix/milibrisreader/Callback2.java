package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Writes the fields of one kind of value into an encoder context ({@link CallbackArgs}).
 */
public interface Callback2 {
    void encode(Object value, Object context) throws IOException;
}
