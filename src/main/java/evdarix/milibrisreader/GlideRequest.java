package evdarix.milibrisreader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Executor;

/**
 * The app's image request: Glide's request builder, which can also be started with its listener,
 * options and callback executor given at once.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    public GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /** Starts the request into the target; the callback executor is the one Glide's target path uses. */
    public <Y extends Target<TranscodeType>> Y into(Y target, RequestListener<TranscodeType> listener, BaseRequestOptions<?> options, Executor executor) {
        return apply(options).addListener(listener).into(target);
    }
}
