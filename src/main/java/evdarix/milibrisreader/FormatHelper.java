package evdarix.milibrisreader;

/** Starts the generated toString methods that begin with two int fields. */
public final class FormatHelper {
    private FormatHelper() {
    }

    public static StringBuilder appendTwoInts(int first, int second, String firstLabel, String secondLabel, StringBuilder builder) {
        return builder.append(firstLabel).append(first).append(secondLabel).append(second);
    }
}
