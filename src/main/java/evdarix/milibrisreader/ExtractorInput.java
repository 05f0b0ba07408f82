package evdarix.milibrisreader;

import androidx.media3.common.DataReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

/**
 * Extractor input over an upstream reader. Bytes can be peeked ahead of the read position into a
 * buffer; later reads and skips consume that buffer before reading upstream.
 */
public final class ExtractorInput implements MediaInput, ExtractorDataInput {
    private final DataReader upstream;
    private final long streamLength;
    private long position;
    private byte[] peekBuffer = new byte[65536];
    /** Peek position within the peek buffer; setting it to 0 resets peeking to the read position. */
    public int I;
    private int peekBufferLength;
    private final byte[] scratchSpace = new byte[4096];

    public ExtractorInput(DataReader upstream, long position, long length) {
        this.upstream = upstream;
        this.position = position;
        this.streamLength = length;
    }

    @Override
    public int G(int offset, int length, byte[] target) throws IOException {
        int bytesRead = readFromPeekBuffer(target, offset, length);
        if (bytesRead == 0) {
            bytesRead = readFromUpstream(target, offset, length, 0, true);
        }
        commitBytesRead(bytesRead);
        return bytesRead;
    }

    /** Peeks length bytes into target at offset; see {@link MediaInput#peekFully}. */
    public boolean M(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (!a(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(this.peekBuffer, this.I - length, target, offset, length);
        return true;
    }

    /** Moves the peek position length bytes on, reading upstream as needed. */
    public boolean a(int length, boolean allowEndOfInput) throws IOException {
        ensureSpaceForPeek(length);
        int bytesPeeked = this.peekBufferLength - this.I;
        while (bytesPeeked < length) {
            bytesPeeked = readFromUpstream(this.peekBuffer, this.I, length, bytesPeeked, allowEndOfInput);
            if (bytesPeeked == -1) {
                return false;
            }
            this.peekBufferLength = this.I + bytesPeeked;
        }
        this.I += length;
        return true;
    }

    @Override
    public long getLength() {
        return this.streamLength;
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    @Override
    public long getPeekPosition() {
        return this.position + this.I;
    }

    @Override
    public void resetPeekPosition() {
        this.I = 0;
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        try {
            return M(target, offset, length, allowEndOfInput);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        try {
            int bytesRead = readFromPeekBuffer(target, offset, length);
            while (bytesRead < length && bytesRead != -1) {
                bytesRead = readFromUpstream(target, offset, length, bytesRead, allowEndOfInput);
            }
            commitBytesRead(bytesRead);
            return bytesRead != -1;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void advancePeekPosition(int length) {
        try {
            a(length, false);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void skipFully(int length) {
        try {
            int bytesSkipped = Math.min(this.peekBufferLength, length);
            updatePeekBuffer(bytesSkipped);
            while (bytesSkipped < length && bytesSkipped != -1) {
                bytesSkipped = readFromUpstream(this.scratchSpace, -bytesSkipped, Math.min(length, bytesSkipped + this.scratchSpace.length), bytesSkipped, false);
            }
            commitBytesRead(bytesSkipped);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void ensureSpaceForPeek(int length) {
        int requiredLength = this.I + length;
        if (requiredLength > this.peekBuffer.length) {
            int newLength = Math.max(65536 + requiredLength, Math.min(this.peekBuffer.length * 2, requiredLength + 524288));
            this.peekBuffer = Arrays.copyOf(this.peekBuffer, newLength);
        }
    }

    private int readFromPeekBuffer(byte[] target, int offset, int length) {
        if (this.peekBufferLength == 0) {
            return 0;
        }
        int peekBytes = Math.min(this.peekBufferLength, length);
        System.arraycopy(this.peekBuffer, 0, target, offset, peekBytes);
        updatePeekBuffer(peekBytes);
        return peekBytes;
    }

    /** Drops bytesConsumed bytes from the front of the peek buffer. */
    private void updatePeekBuffer(int bytesConsumed) {
        this.peekBufferLength -= bytesConsumed;
        this.I = 0;
        byte[] newPeekBuffer = this.peekBuffer;
        if (this.peekBufferLength < this.peekBuffer.length - 524288) {
            newPeekBuffer = new byte[this.peekBufferLength + 65536];
        }
        System.arraycopy(this.peekBuffer, bytesConsumed, newPeekBuffer, 0, this.peekBufferLength);
        this.peekBuffer = newPeekBuffer;
    }

    /**
     * Reads from upstream into target at offset + bytesAlreadyRead, up to length in total. Returns
     * the new total, or -1 when the input ended before any byte and allowEndOfInput is true.
     */
    private int readFromUpstream(byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput) throws IOException {
        if (Thread.interrupted()) {
            throw new InterruptedIOException();
        }
        int bytesRead = this.upstream.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
        if (bytesRead == -1) {
            if (bytesAlreadyRead == 0 && allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        return bytesAlreadyRead + bytesRead;
    }

    private void commitBytesRead(int bytesRead) {
        if (bytesRead != -1) {
            this.position += bytesRead;
        }
    }
}
