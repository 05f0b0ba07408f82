package evdarix.milibrisreader;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/**
 * A pool of reusable arrays, handed on to the image library's LRU pool: the app's components keep
 * one for decoding images and the media renderers share one. The shared {@link #INSTANCE} is also
 * the key under which the coroutine error handler sits in a context.
 */
public final class ArrayPool implements ContextKey, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {
    public static final ArrayPool INSTANCE = new ArrayPool(0);

    public final int kind;
    private final LruArrayPool pool = new LruArrayPool();

    public ArrayPool(int kind) {
        this.kind = kind;
    }

    @Override
    public <T> void put(T array, Class<T> arrayClass) {
        this.pool.put(array, arrayClass);
    }

    @Override
    public <T> void put(T array) {
        this.pool.put(array);
    }

    @Override
    public <T> T get(int size, Class<T> arrayClass) {
        return this.pool.get(size, arrayClass);
    }

    @Override
    public <T> T getExact(int size, Class<T> arrayClass) {
        return this.pool.getExact(size, arrayClass);
    }

    @Override
    public void clearMemory() {
        this.pool.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        this.pool.trimMemory(level);
    }

    @Override
    public String toString() {
        return this.kind == 0 ? "CoroutineExceptionHandler" : "ArrayPool";
    }
}
