package evdarix.milibrisreader;

/** Text helpers for messages built in pieces. */
public final class StringBuilderText {
    private StringBuilderText() {
    }

    public static String appendAndBuild(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }
}
