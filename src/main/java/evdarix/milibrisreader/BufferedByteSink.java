/*
 * Declares a byte sink that is also a writable NIO channel; each write method returns a
 * BufferedByteSink, so callers can chain writes of raw bytes, integers, decimal and hexadecimal
 * longs, and UTF-8 text.
 */
package evdarix.milibrisreader;

import java.nio.channels.WritableByteChannel;

public interface BufferedByteSink extends ByteSink, WritableByteChannel {
    BufferedByteSink writeByteString(ImmutableBytes bytes);

    OutputSink2 buffer();
    BufferedByteSink emitCompleteSegments();
    @Override
    void flush();
    BufferedByteSink write(byte[] bArr);
    BufferedByteSink writeByte(int i);
    BufferedByteSink writeDecimalLong(long j);
    BufferedByteSink writeHexadecimalLong(long j);
    BufferedByteSink writeInt(int i);
    BufferedByteSink writeRange(int i, byte[] bArr);
    BufferedByteSink writeShort(int i);
    BufferedByteSink writeUtf8(String str);
    BufferedByteSink writeUtf8Range(int i, int i2, String str);
}
