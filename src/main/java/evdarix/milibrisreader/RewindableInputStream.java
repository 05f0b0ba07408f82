package evdarix.milibrisreader;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

/**
 * A buffered image stream that can be rewound to its mark, its buffer taken from the image
 * loader's byte-array pool and given back on release.
 */
public final class RewindableInputStream extends RecyclableBufferedInputStream {
    public RewindableInputStream(InputStream in, ByteArrayPool pool) {
        super(in, pool.pool);
    }
}
