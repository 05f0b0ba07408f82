package evdarix.milibrisreader;

import java.nio.ByteBuffer;

/** A buffer a sample stream reads one sample into: its data, time and flags. */
public class DecoderBuffer {
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

}
