package evdarix.milibrisreader;

/** Ends the generated toString methods. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static String closeWith(StringBuilder builder, Object last, char close) {
        return builder.append(last).append(close).toString();
    }

    public static String appendTail(StringBuilder builder, Object first, String second, Object third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }

    public static String appendAndBuild(StringBuilder builder, boolean last, String close) {
        return builder.append(last).append(close).toString();
    }

    public static String concat(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
