package evdarix.milibrisreader;

import java.util.Map;

/**
 * The HPACK static table as the header writer reads it: the entries and each name's first index.
 */
public final class StaticHeaderTable {
    public static final HeaderField[] entries = Hpack.staticTable;
    public static final Map<ByteString, Integer> map = Hpack.nameToFirstIndex;

    private StaticHeaderTable() {
    }
}
