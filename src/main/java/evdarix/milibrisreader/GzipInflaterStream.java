/*
 * Inflates directly through the base class, or, when checksumEnabled is set, hands the input to a
 * ChecksumWrapper with a registered TaskHandler.
 */
package evdarix.milibrisreader;

import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

public final class GzipInflaterStream extends InflaterBase {

  public boolean checksumEnabled;
  public CRC32 crc;

  public GzipInflaterStream(Inflater inflater) {
    super(inflater);
  }

  public static short readShort(byte[] buffer) {
    // The byte-order comparison is always false, so buffer[0] is the low byte and buffer[1] the
    // high byte: {0x34, 0x12} gives 0x1234.
    return (short) (((ByteOrder.LITTLE_ENDIAN == ByteOrder.BIG_ENDIAN)
            ? buffer[0] << 8 | (buffer[1] & 255)
            : buffer[1] << 8 | (buffer[0] & 255))
        & 65535);
  }

  @Override
  public void inflate(InputBuffer in, OutputBuffer out) {
    if (checksumEnabled) {
      ChecksumWrapper wrapper = new ChecksumWrapper(in);
      wrapper.register(10, new TaskHandler(this, in, wrapper));
    } else {
      super.inflate(in, out);
    }
  }
}
