package evdarix.milibrisreader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Constants shared by the protobuf readers and writers. */
public final class ProtoInternal {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private ProtoInternal() {
    }
}
