package evdarix.milibrisreader;

import com.bumptech.glide.request.RequestFutureTarget;

/** Target of a background image load that the caller can wait on, at the size given. */
public final class ImageFutureTarget extends RequestFutureTarget<Object> {
    public ImageFutureTarget(int width, int height) {
        super(width, height);
    }
}
