package evdarix.milibrisreader;

/** Appends several values to a builder in one call, as the generated toString methods do. */
public final class StringAppender {
    private StringAppender() {
    }

    public static StringBuilder appendAll(StringBuilder builder, Object first, Object second, Object third, Object fourth) {
        return builder.append(first).append(second).append(third).append(fourth);
    }
}
