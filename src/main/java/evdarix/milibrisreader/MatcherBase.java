package evdarix.milibrisreader;

/**
 * Decides for any char whether it matches, and answers the same question for whole sequences.
 */
public abstract class MatcherBase {

    public abstract boolean matches(char c);

    /** Predicate form: whether the given Character matches. */
    public boolean apply(Object value) {
        return matches((Character) value);
    }

    public int countIn(CharSequence sequence) {
        int count = 0;
        for (int i = 0; i < sequence.length(); i++) {
            if (matches(sequence.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    public boolean matchesAllOf(CharSequence sequence) {
        for (int i = sequence.length() - 1; i >= 0; i--) {
            if (!matches(sequence.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean matchesNoneOf(CharSequence sequence) {
        for (int i = 0; i < sequence.length(); i++) {
            if (matches(sequence.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** A matcher matching exactly the chars this one does not. */
    public MatcherBase negate() {
        return new CharMatcherImpl(this);
    }

    /** The char as a Unicode escape, "\\uXXXX". */
    public static String escape(char c) {
        String hex = Integer.toHexString(c);
        return "\\u" + "0000".substring(hex.length()) + hex;
    }
}
