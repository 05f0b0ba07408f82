package evdarix.milibrisreader;

/** The hexadecimal digits, for escaping characters. */
public final class HexChars {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private HexChars() {
    }
}
