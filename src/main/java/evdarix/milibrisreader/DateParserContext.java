package evdarix.milibrisreader;

/**
 * The parser a {@link DateFieldParser} reads a field for.
 */
public final class DateParserContext extends DateContext {
    public DateParserContext(int startYear) {
        super(startYear);
    }
}
