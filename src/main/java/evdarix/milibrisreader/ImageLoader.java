package evdarix.milibrisreader;

import com.squareup.picasso.Picasso;

/**
 * The app's image loader; hands on to the shared Picasso instance, directly or through an
 * ImageRequest.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Starts one image load from the url, to be given options and then a target. */
    public ImageRequest load(String url) {
        return new ImageRequest(Picasso.get().load(url));
    }

    public static Picasso get() {
        return Picasso.get();
    }
}
