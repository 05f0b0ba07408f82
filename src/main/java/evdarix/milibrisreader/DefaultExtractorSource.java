package evdarix.milibrisreader;

import androidx.media3.common.DataReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

/**
 * Reads a stream from a data reader. Peeked bytes are kept in a buffer until the read position
 * passes them; peekPosition is the peek offset inside that buffer, peekLength its filled length.
 */
public final class DefaultExtractorSource implements ExtractorSource {
    public final DataReader dataReader;
    public final long streamLength;
    public long position;
    public byte[] peekBuffer = new byte[65536];
    public int peekPosition;
    public int peekLength;

    public DefaultExtractorSource(DataReader dataReader, long position, long length) {
        this.dataReader = dataReader;
        this.position = position;
        this.streamLength = length;
    }

    @Override
    public long getLength() {
        return streamLength;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getPeekPosition() {
        return position + peekPosition;
    }

    @Override
    public void resetPeekPosition() {
        peekPosition = 0;
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (!advancePeek(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekPosition - length, target, offset, length);
        return true;
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        int done = Math.min(peekLength, length);
        System.arraycopy(peekBuffer, 0, target, offset, done);
        consumePeeked(done);
        while (done < length) {
            int read = readFromSource(target, offset + done, length - done, done, allowEndOfInput);
            if (read == -1) {
                return false;
            }
            done += read;
            position += read;
        }
        return true;
    }

    @Override
    public void advancePeekPosition(int length) {
        advancePeek(length, false);
    }

    @Override
    public void skipFully(int length) {
        int skipped = Math.min(peekLength, length);
        consumePeeked(skipped);
        byte[] scratch = new byte[4096];
        while (skipped < length) {
            int read = readFromSource(scratch, 0, Math.min(scratch.length, length - skipped), skipped, false);
            skipped += read;
            position += read;
        }
    }

    /** Fills the peek buffer so that length more bytes can be peeked, and moves the peek position. */
    private boolean advancePeek(int length, boolean allowEndOfInput) {
        int required = peekPosition + length;
        if (required > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(peekBuffer.length * 2, required));
        }
        while (peekLength < required) {
            int read = readFromSource(peekBuffer, peekLength, required - peekLength, peekLength - peekPosition,
                    allowEndOfInput);
            if (read == -1) {
                return false;
            }
            peekLength += read;
        }
        peekPosition += length;
        return true;
    }

    /** Drops count bytes from the front of the peek buffer as the read position passes them. */
    private void consumePeeked(int count) {
        if (count == 0) {
            return;
        }
        peekLength -= count;
        peekPosition = Math.max(0, peekPosition - count);
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekLength);
        position += count;
    }

    /**
     * Reads from the data reader; -1 only when the stream ends before any byte of this request
     * and the caller allows it, else the end is an error.
     */
    private int readFromSource(byte[] target, int offset, int length, int alreadyDone, boolean allowEndOfInput) {
        try {
            if (Thread.interrupted()) {
                throw new InterruptedIOException();
            }
            int read = dataReader.read(target, offset, length);
            if (read == -1) {
                if (alreadyDone == 0 && allowEndOfInput) {
                    return -1;
                }
                throw new EOFException();
            }
            return read;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
