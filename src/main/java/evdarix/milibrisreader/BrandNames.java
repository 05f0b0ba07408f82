package evdarix.milibrisreader;

/** Names of MP4 file brands: the four characters packed in the int. */
public final class BrandNames {
    private BrandNames() {
    }

    public static String formatBrand(int brand) {
        StringBuilder name = new StringBuilder(4);
        for (int shift = 24; shift >= 0; shift -= 8) {
            name.append((char) ((brand >> shift) & 0xFF));
        }
        return name.toString();
    }
}
