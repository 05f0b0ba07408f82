package evdarix.milibrisreader;

/** Matches one given char only, as the separator of a splitter. */
public final class SingleCharMatcher extends MatcherBase {
    public final char match;

    public SingleCharMatcher(char match) {
        this.match = match;
    }

    @Override
    public boolean matches(char c) {
        return c == match;
    }

    @Override
    public String toString() {
        return "CharMatcher.is('" + escape(match) + "')";
    }
}
