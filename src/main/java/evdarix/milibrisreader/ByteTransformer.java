/*
 * Contract for producing a byte array from a range, given by offset and length, of another array.
 */
package evdarix.milibrisreader;

public interface ByteTransformer {
    byte[] transform(int offset, int length, byte[] data);
}
