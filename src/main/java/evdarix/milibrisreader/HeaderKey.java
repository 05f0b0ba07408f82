package evdarix.milibrisreader;

import java.util.BitSet;

/** Call header keys: the characters a header name may hold. */
public final class HeaderKey {
    /** Lower-case letters, digits, '-', '_' and '.'. */
    public static final BitSet validChars = new BitSet(127);

    static {
        validChars.set('-');
        validChars.set('_');
        validChars.set('.');
        validChars.set('0', '9' + 1);
        validChars.set('a', 'z' + 1);
    }

    private HeaderKey() {
    }
}
