package evdarix.milibrisreader;

import com.squareup.picasso.Picasso;

/**
 * The image loader of the recommendation and message lists; hands on to the shared Picasso
 * instance.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static Picasso get() {
        return Picasso.get();
    }
}
