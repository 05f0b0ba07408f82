package evdarix.milibrisreader;

/** Copies a range of a byte array into a new array. */
public interface ByteRangeCopier {
    byte[] copyRange(int offset, int length, byte[] source);
}
