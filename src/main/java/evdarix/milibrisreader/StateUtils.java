package evdarix.milibrisreader;

import java.util.regex.Matcher;

public abstract class StateUtils {
    public static final State NONE_STATE = new State("NONE", 2);
    public static final State PENDING_STATE = new State("PENDING", 2);

    // null is a valid state: the state flow stores it under its own sentinel
    public static final WebViewEngineStateFlow wrapNullable(Object value) {
        return new WebViewEngineStateFlow(value);
    }

    /** The value of a completed job's state: the state itself, kept without a wrapper. */
    public static final Object unbox(Object state) {
        return state;
    }

    public static final MatcherWrapper findMatch(Matcher matcher, int startIndex, CharSequence input) {
        if (!matcher.find(startIndex)) {
            return null;
        }
        return new MatcherWrapper(matcher, input);
    }
}
