package evdarix.milibrisreader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** The lines of a reader, read one by one as the sequence is walked. */
public final class LineSequence implements ItemSequence {
    public final BufferedReader reader;
    public final int variant;

    public LineSequence(BufferedReader reader, int variant) {
        this.reader = reader;
        this.variant = variant;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private String next;
            private boolean done;

            @Override
            public boolean hasNext() {
                if (next == null && !done) {
                    try {
                        next = reader.readLine();
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    done = next == null;
                }
                return next != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                String line = next;
                next = null;
                return line;
            }
        };
    }
}
