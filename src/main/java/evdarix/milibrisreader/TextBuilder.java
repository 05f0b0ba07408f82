package evdarix.milibrisreader;

/** Starts the text of the generated toString methods. */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder start(String first, Object second, String third, Object fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }
}
