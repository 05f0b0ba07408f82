package evdarix.milibrisreader;

import java.io.IOException;

/**
 * How one protocol-buffer message class is built, read, written and sized: the runtime looks it up
 * per class and hands it the message instances.
 */
public interface MessageSchema {
    Object newInstance();

    void writeTo(Object message, Object writer) throws IOException;

    void mergeFrom(Object message, byte[] data, int position, int limit, Object registers) throws IOException;

    void makeImmutable(Object message);

    int getSerializedSize(Object message);
}
