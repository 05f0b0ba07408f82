/*
 * Collects image request settings in mutable fields, starting either empty or copied from an
 * existing ImageRequest, and build turns them into a coil ImageRequest. Values left unset are
 * filled in at build time. The lifecycle comes from the target view's context or the builder's
 * context, the size resolver from the ImageView scale type or the display, and the scale from the
 * explicit value, then the default, then the target view. The dispatcher, transition, precision,
 * bitmap config and cache policies all come from defaults.
 */
package evdarix.milibrisreader;

import androidx.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Objects;

import androidx.lifecycle.Lifecycle;
import coil.request.DefaultRequestOptions;
import coil.request.GlobalLifecycle;
import coil.request.ImageRequest;
import coil.request.NullRequestData;
import coil.request.Parameters;
import coil.size.DisplaySizeResolver;
import coil.size.Precision;
import coil.size.Scale;
import coil.size.SizeResolver;
import coil.size.SizeResolvers;
import coil.size.ViewSizeResolvers;
import coil.target.ImageViewTarget;
import coil.transition.Transition;
import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.Headers;

/** A mutable builder for an {@link ImageRequest}. */
public final class RequestBuilder {

  public final Context context;
  public DefaultRequestOptions defaults;

  public Object data;
  public ImageViewTarget target;
  /**
   * Scale taken from a source request made with the same context. It uses the same
   * ordinal-plus-one encoding and is 0 when there is none.
   */
  public int defaultScale;
  public ImageRequest.Listener listener;
  public Lifecycle lifecycle;
  public SizeResolver sizeResolver;
  public final Parameters.Builder keyer;
  public final Headers.Builder headers;
  /**
   * Explicitly chosen scale, stored as its ordinal plus one so that 0 means unset. build prefers
   * it over defaultScale and subtracts one before indexing Scale.values().
   */
  public int scale;

  /** Create a new request builder with the default options. */
  public RequestBuilder(Context context) {
    Context context2 = context;
    // getClass throws NullPointerException for a null context before anything is stored.
    context2.getClass();
    this.context = context2;
    defaults = new DefaultRequestOptions();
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
    defaults = request2.getDefaults();
    data = request2.getData();
    // Only ImageViewTarget targets are kept; a target of any other type becomes null.
    target = request2.getTarget() instanceof ImageViewTarget ? (ImageViewTarget) request2.getTarget() : null;
    listener = request2.getListener();
    keyer = request2.getParameters().newBuilder();
    headers = request2.getHeaders().newBuilder();
    scale = request2.getDefined().getScale() == null ? 0 : request2.getDefined().getScale().ordinal() + 1;
    // Lifecycle, size resolver and scale are reused only when the request was made for this same
    // context instance. Otherwise they stay unset and build works them out again.
    if (request2.getContext() == context2) {
      lifecycle = request2.getLifecycle();
      sizeResolver = request2.getSizeResolver();
      defaultScale = request2.getScale().ordinal() + 1;
    } else {
      lifecycle = null;
      sizeResolver = null;
      defaultScale = 0;
    }
  }

  /** Create the {@link ImageRequest}. */
  public ImageRequest build() {
    // A null data value is replaced by NullRequestData.INSTANCE.
    Object requestData = data == null ? NullRequestData.INSTANCE : data;
    ImageViewTarget imageViewTarget = target;
    ImageRequest.Listener requestListener = listener;
    Parameters value = keyer == null ? null : keyer.build();
    value = value != null ? value : Parameters.EMPTY;
    Headers headers = null;
    if (this.headers != null) {
      headers = this.headers.build();
    }
    headers = headers != null ? headers : Headers.of();
    Lifecycle lifecycle = this.lifecycle;
    Context context = this.context;
    if (lifecycle == null) {
      // Example: an ImageViewTarget whose view context is a ContextWrapper around a LifecycleOwner
      // is unwrapped once and that owner's lifecycle is used. If no owner is found,
      // GlobalLifecycle.INSTANCE is used instead.
      Context lifecycleContext = target instanceof ImageViewTarget ? this.target.getView().getContext() : context;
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
      lifecycle = lifecycle != null ? lifecycle : GlobalLifecycle.INSTANCE;
    }
    SizeResolver resolver = this.sizeResolver;
    if (resolver == null) {
      if (target instanceof ImageViewTarget) {
        ImageView imageView = this.target.getView();
        ImageView.ScaleType scaleType = imageView.getScaleType();
        // CENTER and MATRIX do not scale the image to fit the view, so the original size is
        // requested; other scale types are sized from the view.
        if (scaleType == ImageView.ScaleType.CENTER || scaleType == ImageView.ScaleType.MATRIX) {
          resolver = SizeResolvers.create(coil.size.Size.ORIGINAL);
        } else {
          resolver = ViewSizeResolvers.create(imageView);
        }
      } else {
        resolver = new DisplaySizeResolver(context);
      }
    }
    int resolvedScale = this.scale;
    if (resolvedScale == 0) {
      resolvedScale = defaultScale;
      if (resolvedScale == 0) {
        // Without a target the encoded scale is 1, which selects Scale.values()[0].
        resolvedScale = target instanceof ImageViewTarget ? ImageUtils.getViewSizeClass(this.target.getView()) : 1;
      }
    }
    CoroutineDispatcher contextInterceptor = defaults.getInterceptorDispatcher();
    Transition.Factory transitionFactory = defaults.getTransitionFactory();
    Precision precision = defaults.getPrecision();
    Bitmap.Config config = defaults.getBitmapConfig();
    DefaultRequestOptions options = this.defaults;
    options.getClass();
    DefaultRequestOptions requestOptions = this.defaults;
    // allowHardware and allowRgb565 are fixed here rather than taken from defaults.
    ImageRequest imageRequest = new ImageRequest.Builder(context).defaults(requestOptions).data(requestData).target(imageViewTarget).listener(requestListener).parameters(Objects.requireNonNull(value)).headers(headers).lifecycle(lifecycle).size(resolver).scale(Scale.values()[resolvedScale - 1]).interceptorDispatcher(contextInterceptor).transitionFactory(transitionFactory).precision(precision).bitmapConfig(config).allowHardware(true).allowRgb565(false)
            .memoryCachePolicy(requestOptions.getMemoryCachePolicy()).diskCachePolicy(requestOptions.getDiskCachePolicy()).networkCachePolicy(requestOptions.getNetworkCachePolicy()).build();
    return imageRequest;
  }
}
