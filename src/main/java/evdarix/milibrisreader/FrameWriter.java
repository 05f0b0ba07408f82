package evdarix.milibrisreader;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * Writes web socket frames to the connection's output; a client masks every payload with a fresh
 * random key, as the protocol asks.
 */
public final class FrameWriter {
    private final boolean isClient;
    private final OutputStream sink;
    private final Random random;

    public FrameWriter(boolean isClient, OutputStream sink, Random random) {
        this.isClient = isClient;
        this.sink = sink;
        this.random = random;
    }

    /** Writes a final control frame (ping 9, pong 10, close 8) carrying at most 125 bytes. */
    public synchronized void writeControlFrame(int opcode, ByteString payload) throws IOException {
        byte[] data = payload.toByteArray();
        if (data.length > 125) {
            throw new IllegalArgumentException("Payload size must be less than or equal to 125");
        }
        sink.write(0x80 | opcode);
        if (isClient) {
            sink.write(0x80 | data.length);
            byte[] mask = new byte[4];
            random.nextBytes(mask);
            sink.write(mask);
            for (int i = 0; i < data.length; i++) {
                data[i] ^= mask[i % 4];
            }
        } else {
            sink.write(data.length);
        }
        sink.write(data);
        sink.flush();
    }
}
