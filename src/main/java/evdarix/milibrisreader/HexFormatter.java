package evdarix.milibrisreader;

/** Writes bytes as lowercase hexadecimal text. */
public final class HexFormatter {
    private HexFormatter() {
    }

    public static String format(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return out.toString();
    }
}
