package evdarix.milibrisreader;

import java.io.IOException;

/**
 * Context an encoder writes a value's fields into, one named field at a time.
 */
public interface CallbackArgs {
    CallbackArgs add(FieldDescriptor field, Object value) throws IOException;

    CallbackArgs add(FieldDescriptor field, int value) throws IOException;

    CallbackArgs add(FieldDescriptor field, long value) throws IOException;

    CallbackArgs add(FieldDescriptor field, double value) throws IOException;

    CallbackArgs add(FieldDescriptor field, boolean value) throws IOException;
}
