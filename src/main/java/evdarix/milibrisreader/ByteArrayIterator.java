/*
 * Walks a ByteSequence from index 0 up to the size read at construction, returning one byte per
 * nextByte call.
 */
package evdarix.milibrisreader;

public final class ByteArrayIterator extends ByteIteratorBase {
  public final ByteSequence bytes;
  public int position;
  public final int limit;

  public ByteArrayIterator(ByteSequence bytes) {
    super(9);
    this.bytes = bytes;
    this.position = 0;
    this.limit = bytes.size();
  }

  @Override
  public final boolean hasNext() {
    return position < limit;
  }

  @Override
  public final byte nextByte() {
    int i = position;
    if (i < limit) {
      position = i + 1;
      return bytes.byteAt(i);
    }
    // Once position reaches limit, further calls go to the no-such-element helper.
    IterationErrors.throwNoSuchElement();
    return 0;
  }
}
