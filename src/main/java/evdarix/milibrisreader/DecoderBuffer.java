package evdarix.milibrisreader;

import java.nio.ByteBuffer;

/** A buffer a sample stream reads one sample into: its data, time and flags. */
public class DecoderBuffer {
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    public void clear() {
        if (data != null) {
            data.clear();
        }
        timeUs = 0;
        flags = 0;
    }
}
