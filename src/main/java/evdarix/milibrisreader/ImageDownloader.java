package evdarix.milibrisreader;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads a recommendation's thumbnail into its view through Picasso, telling the callback how
 * the load ended.
 */
public class ImageDownloader {

    /**
     * fade false shows the image at once, without Picasso's fade-in.
     */
    public void download(String url, ImageView imageView, boolean fade, Callback callback) {
        RequestCreator request = Picasso.get().load(url);
        if (!fade) {
            request.noFade();
        }
        request.into(imageView, callback);
    }
}
