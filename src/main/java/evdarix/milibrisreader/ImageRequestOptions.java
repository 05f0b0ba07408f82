package evdarix.milibrisreader;

import com.bumptech.glide.request.RequestOptions;

/** Glide request options for message pictures. */
public class ImageRequestOptions extends RequestOptions {

    /** Scales the picture to fit inside its view, keeping its proportions. */
    public RequestOptions configure() {
        return fitCenter();
    }
}
