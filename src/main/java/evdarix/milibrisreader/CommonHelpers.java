package evdarix.milibrisreader;

/** Ends the generated toString methods whose last field is a boolean. */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    public static String appendBooleanAndClose(StringBuilder builder, boolean last, String close) {
        return builder.append(last).append(close).toString();
    }
}
