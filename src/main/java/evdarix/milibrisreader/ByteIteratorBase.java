package evdarix.milibrisreader;

import java.util.Iterator;

/**
 * An iterator over bytes that hands out primitive bytes through {@link #nextByte()}; the boxed
 * {@link #next()} goes through it. Removal is not supported.
 */
public abstract class ByteIteratorBase implements Iterator<Byte> {
    public final int variant;

    public ByteIteratorBase(int variant) {
        this.variant = variant;
    }

    public abstract byte nextByte();

    @Override
    public final Byte next() {
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
