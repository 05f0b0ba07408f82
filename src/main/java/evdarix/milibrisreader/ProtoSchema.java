package evdarix.milibrisreader;

import java.io.IOException;

/** A message schema that can parse a group up to its end tag, returning the index after it. */
public interface ProtoSchema extends MessageSchema {
    int parseMessage(Object message, byte[] data, int position, int limit, int endGroup, DecoderState registers) throws IOException;
}
