package evdarix.milibrisreader;

/** Sizes of protocol-buffer fields on the wire. */
public final class SizeUtils {
    private SizeUtils() {
    }

    /** Adds to total a length-delimited field: its tag, the varint of its length, then its bytes. */
    public static int addLengthDelimited(int length, int byteCount, int tagSize, int total) {
        return total + tagSize + CodedOutput.computeVarint32Size(length) + byteCount;
    }
}
