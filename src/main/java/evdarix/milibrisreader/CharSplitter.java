package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/** Splits text at every character its matcher accepts. */
public final class CharSplitter {
    public final MatcherBase separator;

    private CharSplitter(MatcherBase separator) {
        this.separator = separator;
    }

    public static CharSplitter on(MatcherBase separator) {
        return new CharSplitter(separator);
    }

    /** The parts between separators, empty ones included. */
    public List<String> split(CharSequence text) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (separator.matches(text.charAt(i))) {
                parts.add(text.subSequence(start, i).toString());
                start = i + 1;
            }
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }
}
