package evdarix.milibrisreader;

/** Ordinal tables of the int-backed enums: ordinalsOf(n) gives the values 1 to n. */
public final class EnumSupport {
    private EnumSupport() {
    }

    public static int[] ordinalsOf(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
