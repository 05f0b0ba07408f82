package evdarix.milibrisreader;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Pool of reusable arrays (stream buffers), handing on to Glide's array pool.
 */
public final class ByteArrayPool {
    public final ArrayPool pool;

    public ByteArrayPool(ArrayPool pool) {
        this.pool = pool;
    }

    /** An array of this class holding at least size elements, from the pool or new. */
    public final <T> T get(Class<T> arrayClass, int size) {
        return this.pool.get(size, arrayClass);
    }

    /** Gives an array back to the pool. */
    public final <T> void put(T array) {
        this.pool.put(array);
    }
}
