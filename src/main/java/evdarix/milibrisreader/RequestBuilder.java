package evdarix.milibrisreader;

import androidx.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Objects;

/** A mutable builder for an {@link ImageRequest}. */
public final class RequestBuilder {

  public final Context context;
  public RequestOptions defaults;

  public Object data;
  public ImageViewTarget target;
  public int defaultScale;
  public RequestListener listener;
  public Broadcaster lifecycle;
  public SizeResolver sizeResolver;
  public final ComponentRegistry keyer;
  public final HeadersWrapper headers;
  public int scale;

  /** Create a new request builder with the default options. */
  public RequestBuilder(Context context) {
    Context context2 = context;
    // A null context throws NullPointerException here.
    context2.getClass();
    this.context = context2;
    defaults = RequestOptions.DEFAULT;
    data = null;
    target = null;
    listener = null;
    keyer = null;
    scale = 0;
    headers = null;
    lifecycle = null;
    sizeResolver = null;
    defaultScale = 0;
  }


  /** Create a new request builder, using this request as the starting point. */
  public RequestBuilder(ImageRequest request, Context context) {
    ImageRequest request2 = request;
    request2.getClass();
    Context context2 = context;
    context2.getClass();
    this.context = context2;
    defaults = request2.defaults;
    data = request2.data;
    target = request2.target;
    listener = request2.listener;
    keyer = request2.keyer.toRegistry();
    headers = new HeadersWrapper(request2.headers);
    scale = request2.cachePolicy.value;
    // Lifecycle, size resolver and default scale belong to the original context; they are reused
    // only for the same instance and otherwise derived again in build().
    if (request2.context == context2) {
      lifecycle = request2.lifecycle;
      sizeResolver = request2.sizeResolver;
      defaultScale = request2.defaultScale;
    } else {
      lifecycle = null;
      sizeResolver = null;
      defaultScale = 0;
    }
  }

  /** Create the {@link ImageRequest}. */
  public ImageRequest build() {
    Object requestData = data == null ? OmidHelper.PROVIDER_2 : data;
    ImageViewTarget imageViewTarget = target;
    RequestListener requestListener = listener;
    Keyer value = keyer == null ? null : keyer.toKeyer();
    value = value != null ? value : ImageUtils.EMPTY_KEYER;
    Headers headers = null;
    if (this.headers != null) {
      headers = new Headers(HeaderUtils.toImmutableMap(this.headers.entries));
    }
    headers = headers != null ? headers : Headers.EMPTY;
    Broadcaster lifecycle = this.lifecycle;
    Context context = this.context;
    if (lifecycle == null) {
      // instanceof also rejects a null target, so without a target the builder's context is used.
      Context lifecycleContext = target instanceof ImageViewTarget ? this.target.view.getContext() : context;
      // Unwrap context wrappers until one of them provides a lifecycle.
      while (true) {
        if (lifecycleContext instanceof LifecycleOwner) {
          lifecycle = ((LifecycleOwner) lifecycleContext).getLifecycle();
          break;
        } else if (lifecycleContext instanceof ContextWrapper) {
          lifecycleContext = ((ContextWrapper) lifecycleContext).getBaseContext();
        } else {
          lifecycle = null;
          break;
        }
      }
      // When no context in the chain provides a lifecycle, GlobalLifecycle is used.
      lifecycle = lifecycle != null ? lifecycle : GlobalLifecycle.INSTANCE;
    }
    SizeResolver resolver = this.sizeResolver;
    if (resolver == null) {
      if (target instanceof ImageViewTarget) {
        ImageView imageView = this.target.view;
        ImageView.ScaleType scaleType = imageView.getScaleType();
        // CENTER and MATRIX do not fit the image to the view's bounds, so the view size is not
        // used to resolve the size.
        if (scaleType == ImageView.ScaleType.CENTER || scaleType == ImageView.ScaleType.MATRIX) {
          resolver = new RealSizeResolver();
        } else {
          resolver = new RealViewSizeResolver(imageView);
        }
      } else {
        resolver = new DisplaySizeResolver(context);
      }
    }
    // Resolution order: explicit scale, then defaultScale, then the view's size class, then 1; 0
    // means unset.
    int resolvedScale = this.scale;
    if (resolvedScale == 0) {
      resolvedScale = defaultScale;
      if (resolvedScale == 0) {
        resolvedScale = target instanceof ImageViewTarget ? ImageUtils.getViewSizeClass(this.target.view) : 1;
      }
    }
    ContextInterceptor contextInterceptor = defaults.contextInterceptor;
    TransitionFactory transitionFactory = defaults.transitionFactory;
    int precision = defaults.precision;
    Bitmap.Config config = defaults.bitmapConfig;
    RequestOptions options = this.defaults;
    options.getClass();
    RequestOptions requestOptions = this.defaults;
    // The CachePolicy is built from the builder's own scale, which may still be 0, not from
    // resolvedScale.
    ImageRequest imageRequest = new ImageRequest(context, requestData, imageViewTarget, requestListener, (Keyer)Objects.requireNonNull(value), headers, lifecycle, resolver, resolvedScale, contextInterceptor, transitionFactory, precision, config, true, false,
            requestOptions.memoryCachePolicy, requestOptions.diskCachePolicy, requestOptions.networkCachePolicy, new CachePolicy(scale), requestOptions);
    return imageRequest;
  }
}
