package evdarix.milibrisreader;

import java.util.regex.Matcher;

public abstract class StateUtils {
    public static final kotlinx.coroutines.internal.Symbol NONE_STATE = new kotlinx.coroutines.internal.Symbol("NONE");
    public static final kotlinx.coroutines.internal.Symbol PENDING_STATE = new kotlinx.coroutines.internal.Symbol("PENDING");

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
