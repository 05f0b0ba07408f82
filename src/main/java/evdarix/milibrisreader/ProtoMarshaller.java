package evdarix.milibrisreader;

import java.io.IOException;
import java.io.InputStream;

/** Turns messages of one type into bytes and back, for remote calls. */
public final class ProtoMarshaller {
    public final FailureCause defaultInstance;

    public ProtoMarshaller(FailureCause defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    public byte[] toBytes(FailureCause message) {
        return message.toByteArray();
    }

    /** Reads a message of the marshaller's type from the stream. */
    public FailureCause parse(InputStream stream) throws IOException {
        return FailureCause.parsePartialFrom(defaultInstance, stream, null);
    }
}
