/*
 * Wraps another Appendable and writes two spaces before the first character of every line it
 * forwards, using atLineStart to remember whether the previous character ended a line. For
 * example, appending "a\nb" to a fresh wrapper writes "  a\n  b".
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {
    public final Appendable delegate;
    public boolean atLineStart;

    @Override
    public final Appendable append(CharSequence sequence) throws IOException {
        if (sequence == null) {
            sequence = "";
        }

        // Null becomes empty. Even an empty sequence writes the indent when at line start, and
        // then clears atLineStart.
        return this.append(sequence, 0, sequence.length());
    }

    @Override
    public final Appendable append(char c) throws IOException {
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }

        // Set after the indent check, so the indent for the line after a newline is held back
        // until the next character arrives.
        this.atLineStart = c == '\n';
        this.delegate.append(c);
        return (Appendable) this;
    }

    public IndentingAppendable(Appendable delegate) {
        this.delegate = delegate;
        this.atLineStart = true;
    }

    @Override
    public final Appendable append(CharSequence sequence, int start, int end) throws IOException {
        boolean endsWithNewline = false;
        CharSequence text = sequence;
        if (sequence == null) {
            text = "";
        }

        // The indent is added at the start of a chunk. A newline in the middle of one chunk
        // indents the text that follows it.
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }

        if (end > start) {
            char last = text.charAt(end - 1);
            endsWithNewline = last == '\n';
        }

        for (int i = start; i < end; i++) {
            this.append(text.charAt(i));
        }
        this.atLineStart = endsWithNewline;
        return (Appendable) this;
    }
}
