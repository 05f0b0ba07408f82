package evdarix.milibrisreader;

import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * One image load, made by ImageLoader.load and run by Picasso: options first (placeholder,
 * transformation, cache skipping), then into a view or fetch into the caches.
 */
public final class ImageRequest {
    public final RequestCreator creator;
    /** Drawable resource shown while loading; 0 for none. */
    public int placeholder;

    public ImageRequest(RequestCreator creator) {
        this.creator = creator;
    }

    public ImageRequest transform(Transformation transformation) {
        creator.transform(transformation);
        return this;
    }

    /** Neither reads the memory cache nor stores the image in it. */
    public ImageRequest skipMemoryCache() {
        creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        return this;
    }

    /** Neither reads the disk cache nor stores the image in it. */
    public ImageRequest skipDiskCache() {
        creator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        return this;
    }

    public void into(ImageView imageView) {
        if (placeholder != 0) {
            creator.placeholder(placeholder);
        }
        creator.into(imageView);
    }

    /** Loads the image into the caches without showing it. */
    public void fetch() {
        creator.fetch();
    }
}
