package evdarix.milibrisreader;

/** Ends the generated toString methods: appends the last value and the closing character. */
public final class BuilderUtils {
    private BuilderUtils() {
    }

    public static String appendAndClose(StringBuilder builder, Object last, char close) {
        return builder.append(last).append(close).toString();
    }
}
