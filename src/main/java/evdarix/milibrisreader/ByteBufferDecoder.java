package evdarix.milibrisreader;

import java.nio.ByteBuffer;

/**
 * A base class for decoders that work on the byte buffer of an input buffer.
 */
public abstract class ByteBufferDecoder {

  public static final SwitchingFunction shutdownTimeoutMillis = new SwitchingFunction(14);

  /**
   * Decodes {@code inputBuffer}, whose data is passed as {@code outputBuffer}.
   *
   * @param inputBuffer the input buffer to decode; its data starts at position 0 of an accessible
   *     backing array
   * @param outputBuffer the data of the input buffer
   */
  public abstract DecodeError decodeInternal(DecoderBuffer inputBuffer, ByteBuffer outputBuffer);

  public DecodeError decode(DecoderBuffer inputBuffer) {
    ByteBuffer inputByteBuffer = inputBuffer.data;
    inputByteBuffer.getClass();
    // The data must start at position 0 of an accessible backing array.
    ArgumentChecks.check(inputByteBuffer.position() == 0 && inputByteBuffer.hasArray() && inputByteBuffer.arrayOffset() == 0);
    // Buffers carrying the Integer.MIN_VALUE flag are skipped
    if (inputBuffer.hasFlag(Integer.MIN_VALUE)) {
      return null;
    }
    return decodeInternal(inputBuffer, inputByteBuffer);
  }
}
