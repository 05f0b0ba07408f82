package evdarix.milibrisreader;

import java.util.regex.Matcher;

/**
 * One match of a regular expression over an input: the matcher positioned on it and the text it
 * ran over. Its groups are read through {@link MatchGroupList}.
 */
public final class MatcherWrapper {
    public final Matcher matcher;
    public final CharSequence input;

    public MatcherWrapper(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }
}
