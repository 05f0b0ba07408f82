/*
 * Forwards writes to an OutputSink2 while counting the bytes written and subtracting them from a
 * remaining budget.
 */
package evdarix.milibrisreader;

public final class CountingOutputStream {
    public final OutputSink2 out;
    public int remaining;
    public int written;

    public CountingOutputStream(OutputSink2 out, int remaining) {
        this.out = out;
        this.remaining = remaining;
    }

    public final void write(byte[] buffer, int offset, int length) {
        this.out.write(buffer, offset, length);
        // Nothing stops remaining from going below zero.
        this.remaining -= length;
        this.written += length;
    }
}
