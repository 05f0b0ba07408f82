/*
 * Implements two character matchers in one class, picked by kind: membership in a sorted char
 * array, and the negation of another MatcherBase. Every overridden method switches on kind. The
 * negated form answers bulk queries by inverting the inner matcher's answer, while the set form
 * falls back to the superclass. kind and operand are final, so a matcher never changes form after
 * construction.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public class CharMatcherImpl extends MatcherBase {
    /**
     * kind == 0: anyOf (operand = sorted char[])
     * kind == 1: negated (operand = inner MatcherBase)
     */
    public final int kind;
    public final Object operand;

    public CharMatcherImpl(MatcherBase inner) {
        super();
        this.kind = 1;
        this.operand = inner;
    }

    /**
     * Sorting is required because matches finds characters by binary search. An empty string gives
     * an empty array that matches nothing, and duplicate characters stay in the array without
     * changing any result.
     */
    public CharMatcherImpl(String chars) {
        super();
        this.kind = 0;
        this.operand = chars.toString().toCharArray();
        Arrays.sort((char[])this.operand);
    }

    @Override
    public final boolean apply(Object value) {
        // Both branches unbox the argument as a Character, so a null value throws
        // NullPointerException and any other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return this.matches((Character)value);
            default:
                return this.matches((Character)value);
        }
    }

    @Override
    public int countIn(CharSequence sequence) {
        switch (this.kind) {
            case 1:
                // The negation counts every char the inner matcher does not count: with inner
                // anyOf("ab") on "abc", the inner count is 2 and this returns 3 - 2 = 1.
                return sequence.length() - ((MatcherBase)this.operand).countIn(sequence);
            default:
                return super.countIn(sequence);
        }
    }

    @Override
    public final boolean matches(char c) {
        switch (this.kind) {
            case 0:
                return Arrays.binarySearch((char[])this.operand, c) >= 0;
            default:
                return !((MatcherBase)this.operand).matches(c);
        }
    }

    @Override
    public boolean matchesAllOf(CharSequence sequence) {
        switch (this.kind) {
            case 1:
                // All chars match the negation exactly when the inner matcher matches none of
                // them.
                return ((MatcherBase)this.operand).matchesNoneOf(sequence);
            default:
                return super.matchesAllOf(sequence);
        }
    }

    @Override
    public boolean matchesNoneOf(CharSequence sequence) {
        switch (this.kind) {
            case 1:
                return ((MatcherBase)this.operand).matchesAllOf(sequence);
            default:
                return super.matchesNoneOf(sequence);
        }
    }

    @Override
    public MatcherBase negate() {
        switch (this.kind) {
            case 1:
                // Negating a negation returns the original inner matcher rather than wrapping it a
                // second time.
                return (MatcherBase)this.operand;
            default:
                return super.negate();
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                StringBuilder builder = new StringBuilder("CharMatcher.anyOf(\"");
                char[] chars = (char[])this.operand;
                // Chars are printed in sorted order, each passed through escape, so a matcher
                // built from "cab" prints as abc.
                for (char c : chars) {
                    builder.append(escape(c));
                }
                return builder.append("\")").toString();
            }
            default:
                return (MatcherBase)this.operand + ".negate()";
        }
    }
}
