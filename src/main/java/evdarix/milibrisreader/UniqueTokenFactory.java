/*
 * Builds a token from the current time, a process-wide counter and the process id, written as hex
 * and followed by a prefix of a seed fixed once per class load, so all tokens of a process share
 * that tail.
 */
package evdarix.milibrisreader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class UniqueTokenFactory {
    public static final String seed;
    public static final AtomicLong counter;

    static {
        seed = HexUtils.hashHex(UUID.randomUUID().toString() + System.currentTimeMillis());
        counter = new AtomicLong(0L);
    }

    public final String token;

    public UniqueTokenFactory() {
        // Splits time into seconds and leftover milliseconds; e.g. 5123 ms gives n=5, n2=123,
        // bytes 00 00 00 05 and 00 7B, as ByteBuffer writes big-endian by default.
        final long time = new Date().getTime();
        final long n = time / 1000L;
        final long n2 = time % 1000L;
        final ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.putInt((int) n);
        allocate.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) allocate).position(0);
        final byte[] array = allocate.array();
        final byte b = array[0];
        final byte b2 = array[1];
        final byte b3 = array[2];
        final byte b4 = array[3];
        final byte[] shortBytes = toShortBytes(n2);
        final byte b5 = shortBytes[0];
        final byte b6 = shortBytes[1];
        final byte[] shortBytes2 = toShortBytes(UniqueTokenFactory.counter.incrementAndGet());
        final byte b7 = shortBytes2[0];
        final byte b8 = shortBytes2[1];
        final byte[] shortBytes3 = toShortBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());
        final String hex = HexUtils.toHex(new byte[] { b, b2, b3, b4, b5, b6, b7, b8, shortBytes3[0], shortBytes3[1] });
        // The three substrings take the first 20 hex characters in order without separators, and
        // the seed adds its first 12.
        this.token = String.format(Locale.US, "%s%s%s%s", hex.substring(0, 12), hex.substring(12, 16), hex.subSequence(16, 20), UniqueTokenFactory.seed.substring(0, 12)).toUpperCase(Locale.US);
    }

    /**
     * Keeps the low 16 bits, high byte first, so the counter part repeats after 65536 tokens; e.g.
     * 70000 becomes 4464, bytes 11 70 in hex.
     */
    public static byte[] toShortBytes(final long n) {
        final ByteBuffer allocate = ByteBuffer.allocate(2);
        allocate.putShort((short)n);
        allocate.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) allocate).position(0);
        return allocate.array();
    }

    @Override
    public final String toString() {
        return this.token;
    }
}
