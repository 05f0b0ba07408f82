/*
 * Bundles eleven coroutine bodies of two arguments into one class and picks one by stateId:
 * showing an overlay view, storing a Long under a key, attaching banner and native ad views,
 * decoding a remote image, building a parallax banner layout, running or loading content in a
 * WebView, requesting a product, and reporting a consent-update check. create copies the captured
 * values into a fresh instance with the same stateId. invoke calls create and then invokeSuspend
 * with Unit. None of the shown bodies suspends, so each one runs to completion in that single
 * call. Only states 1 and 9 use the coroutine's receiver; the other states use the firstArg
 * captured at construction.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.callara.displaysdk.adadapter.SASDefaultNativeAdAdapter;
import com.callara.displaysdk.adadapter.SASParallaxBannerAdapter;
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.repository.ProductRepository;

import io.fenmelio.appconsent.exceptions.AppconsentExceptions;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * A coroutine lambda of arity two whose behaviour depends on stateId. The three captured values
 * are untyped and each state casts them to the types it reads, so a constructor call must pass
 * them in the order that state expects.
 */
public final class MultiStepSuspendTask extends SuspendLambda implements BinaryFunction {
    // Selects which of the bundled coroutine bodies runs.
    public final int stateId;
    /**
     * Not final because create fills it from the coroutine's receiver in states 1 and 9; the other
     * states capture it through the five-argument constructor.
     */
    public Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Used for states 1 and 9, which leave firstArg null here until create stores the receiver in
     * it.
     */
    public MultiStepSuspendTask(Object secondArg, Object thirdArg, Continuation continuation, int i) {
        // Arity 2 matches the receiver and continuation that invoke takes.
        super(2, continuation);
        this.stateId = i;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Used when all three values are known up front; create passes this firstArg on unchanged, so
     * these states ignore the receiver.
     */
    public MultiStepSuspendTask(Object firstArg, Object secondArg, Object thirdArg, Continuation continuation, int i) {
        super(2, continuation);
        this.stateId = i;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new instance bound to the given continuation with the same stateId and captured
        // values. The casts check each value against the type its state reads, so a wrong type
        // fails here with ClassCastException before the body runs.
        switch (this.stateId) {
            case 0:
                return new MultiStepSuspendTask((ExploreMoreHandler) this.firstArg, (Activity) this.secondArg, (View) this.thirdArg, continuation, 0);
            case 1:
                // The receiver becomes firstArg, so invoke must be given the ConsentState that the
                // body writes to.
                MultiStepSuspendTask multiStepSuspendTask = new MultiStepSuspendTask((Key2) this.secondArg, (Long) this.thirdArg, continuation, 1);
                multiStepSuspendTask.firstArg = obj;
                return multiStepSuspendTask;
            case 2:
                return new MultiStepSuspendTask((AdBannerHost) this.firstArg, (AdBannerHolder) this.secondArg, (PlaceholderMarker) this.thirdArg, continuation, 2);
            case 3:
                return new MultiStepSuspendTask((String) this.firstArg, (AdImage) this.secondArg, (Context) this.thirdArg, continuation, 3);
            case 4:
                return new MultiStepSuspendTask((NativeAdView2) this.firstArg, (SASDefaultNativeAdAdapter) this.secondArg, (SASAdLifecycleController) this.thirdArg, continuation, 4);
            case 5:
                return new MultiStepSuspendTask((SASParallaxBannerAdapter) this.firstArg, (Context) this.secondArg, (CornerControls) this.thirdArg, continuation, 5);
            case 6:
                return new MultiStepSuspendTask((WebContentLoader) this.firstArg, (String) this.secondArg, (JavascriptResultReceiver) this.thirdArg, continuation, 6);
            case 7:
                return new MultiStepSuspendTask((WebContentLoader) this.firstArg, (String) this.secondArg, (String) this.thirdArg, continuation, 7);
            case 8:
                return new MultiStepSuspendTask((WebView) this.firstArg, (EditFieldValue) this.secondArg, (String) this.thirdArg, continuation, 8);
            case 9:
                // Here the receiver is the CoroutineScope, stored so the product callback can be
                // built with it.
                MultiStepSuspendTask multiStepSuspendTask2 = new MultiStepSuspendTask((ReaderSession) this.secondArg, (SessionRequest) this.thirdArg, continuation, 9);
                multiStepSuspendTask2.firstArg = obj;
                return multiStepSuspendTask2;
            default:
                // Any stateId outside 0 to 9 lands here and is rebuilt as id 10, which
                // invokeSuspend handles in its default branch.
                return new MultiStepSuspendTask((CfuResult) this.firstArg, (LayoutCallback) this.secondArg, (MultiFunction) this.thirdArg, continuation, 10);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every state except 3 runs its body for effect and returns Unit; state 3 returns what its
        // body produced, a BitmapDrawable or null.
        int i = this.stateId;
        Unit unitValue = Unit.INSTANCE;
        switch (i) {
            case 0:
                ((MultiStepSuspendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
            // State 1's receiver is a ConsentState rather than a scope, and the cast fails if
            // anything else is passed.
            case 1:
                ((MultiStepSuspendTask) create((ConsentState) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
            case 2:
                ((MultiStepSuspendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
            case 3:
                // The decoded drawable, or null, becomes the coroutine's result.
                return ((MultiStepSuspendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
            case 4:
                ((MultiStepSuspendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
            case 5:
                ((MultiStepSuspendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
            case 6:
                ((MultiStepSuspendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
            case 7:
                ((MultiStepSuspendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
            case 8:
                ((MultiStepSuspendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
            case 9:
                ((MultiStepSuspendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
            default:
                ((MultiStepSuspendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Any throwable from a body, including checked ones such as an IOException from the URL
        // fetch, reaches the catch below and is rethrown unchanged.
        try {
            int state = this.stateId;
            // Stays null and is returned when decoding yields no bitmap.
            BitmapDrawable drawable = null;
            // A sample size of 1 decodes at full resolution; it is kept when the image size is
            // unknown or already fits the screen.
            int sampleSize = 1;
            Object third = this.thirdArg;
            Unit unitValue = Unit.INSTANCE;
            Object second = this.secondArg;
            switch (state) {
                case 0: {
                    // A failed resume result is rethrown before any view work starts.
                    ResultKt.throwOnFailure(result);
                    Activity activity = (Activity) second;
                    View view = (View) third;
                    Rect rect = new Rect();
                    Window window = activity.getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rect);
                    // Example: if the visible frame starts at 63 px and the content view's top is
                    // 0, the view gets 63 px of top padding; abs keeps the value non-negative
                    // whichever top is larger.
                    int top = rect.top;
                    // Push the overlay below the status bar area.
                    view.setPadding(0, Math.abs(window.findViewById(android.R.id.content).getTop() - top), 0, 0);
                    // -1 by -1 is MATCH_PARENT in both directions, so the view is added to the
                    // window's content at full size.
                    activity.getWindow().addContentView(view, new ViewGroup.LayoutParams(-1, -1));
                    Log.d("ExploreMoreContainer", "Explore More shown");
                    return unitValue;
                }
                case 1: {
                    ResultKt.throwOnFailure(result);
                    ConsentState editor = (ConsentState) this.firstArg;
                    Key2 key = (Key2) second;
                    Long value = (Long) third;
                    // Writes the value for the key through the state object that arrived as the
                    // receiver.
                    editor.setValue(key, value);
                    return unitValue;
                }
                case 2: {
                    PlaceholderMarker marker = (PlaceholderMarker) third;
                    ResultKt.throwOnFailure(result);
                    AdBannerHost bannerHost = (AdBannerHost) this.firstArg;
                    AdBannerHolder holder = (AdBannerHolder) second;
                    // The margins reach the banner as a one-entry map under the key
                    // parallaxMargins before its view is added.
                    Map map = Collections.singletonMap("parallaxMargins", holder.parallaxMargins);
                    bannerHost.onRuntimeInfoChange(map);
                    ViewGroup group = holder.bannerContainer;
                    // -1 by -2 is MATCH_PARENT width and WRAP_CONTENT height.
                    group.addView(bannerHost.getBannerView(), new ViewGroup.LayoutParams(-1, -2));
                    // Viewability tracking starts only when the holder is already in a window. The
                    // markerAttached flag limits the manager setup to once per holder, while
                    // tracking is started on every run that finds the holder attached.
                    if (holder.isAttachedToWindow()) {
                        if (!holder.markerAttached) {
                            ((SASAdLifecycleController) marker).setupViewabilityManager(group);
                            holder.markerAttached = true;
                        }
                        ((SASAdLifecycleController) marker).startViewabilityTracking();
                    }
                    SASAdLifecycleController markerImpl = (SASAdLifecycleController) marker;
                    // Registers an audio playback listener that refers back to the holder.
                    markerImpl.getAudioPlaybackListenerList().add(new AdBannerHolderListener(holder));
                    holder.marker = marker;
                    holder.bannerHost = bannerHost;
                    // Passes the current configuration orientation so the controller starts in
                    // step with the device.
                    markerImpl.onAppOrientationChange(holder.getContext().getResources().getConfiguration().orientation);
                    return unitValue;
                }
                case 3: {
                    ResultKt.throwOnFailure(result);
                    // Fetches the URL synchronously inside this body; the content is cast to
                    // InputStream, which throws ClassCastException if the handler returns another
                    // type.
                    Object content = new URL((String) this.firstArg).getContent();
                    InputStream stream = (InputStream) content;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    AdImage image = (AdImage) second;
                    Context context = (Context) third;
                    Integer width = image.width;
                    Integer height = image.height;
                    // Sampling applies only when the ad supplies both dimensions; otherwise the
                    // options keep their default sample size.
                    if (width != null && height != null) {
                        int imageWidth = width;
                        int imageHeight = height;
                        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getSize(point);
                        int screenWidth = point.x;
                        int screenHeight = point.y;
                        // Largest power-of-two sample size that keeps the image at least screen-sized.
                        if (imageHeight > screenHeight || imageWidth > screenWidth) {
                            // Example: a 4320 by 7680 image on a 1080 by 1920 screen halves to
                            // 2160 by 3840. At size 1 both halves meet the screen, so the size
                            // becomes 2, then 4. At 4 the height drops to 960 and the loop stops,
                            // so the image decodes at 1080 by 1920.
                            int halfHeight = imageHeight / 2;
                            int halfWidth = imageWidth / 2;
                            for (; halfHeight / sampleSize >= screenHeight && halfWidth / sampleSize >= screenWidth; sampleSize *= 2) {}
                        }
                        // BitmapFactory keeps one pixel out of every inSampleSize in each
                        // direction.
                        options.inSampleSize = sampleSize;
                    }
                    Bitmap bitmap;
                    try {
                        // The finally block closes the stream whether or not decoding throws.
                        bitmap = BitmapFactory.decodeStream(stream, null, options);
                    } finally {
                        stream.close();
                    }
                    // A stream that cannot be decoded gives a null bitmap, and the result is then
                    // null instead of a drawable.
                    return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : drawable;
                }
                case 4: {
                    ResultKt.throwOnFailure(result);
                    NativeAdView2 nativeView = (NativeAdView2) this.firstArg;
                    ViewGroup group = nativeView.adContainer;
                    SASDefaultNativeAdAdapter adapter = (SASDefaultNativeAdAdapter) second;
                    // The adapter's view fills the container width and wraps its height.
                    group.addView(adapter.getNativeAdView(), new ViewGroup.LayoutParams(-1, -2));
                    // The controller is stored on the view and also kept in a local for the
                    // orientation call below.
                    SASAdLifecycleController marker = nativeView.trackedAd = (SASAdLifecycleController) third;
                    nativeView.nativeAdAdapter = adapter;
                    // Tracking is set up on the native view only after the ad view and both
                    // references are in place.
                    nativeView.trackView(nativeView);
                    int orientation = nativeView.getContext().getResources().getConfiguration().orientation;
                    marker.onAppOrientationChange(orientation);
                    return unitValue;
                }
                case 5: {
                    ResultKt.throwOnFailure(result);
                    SASParallaxBannerAdapter adapter = (SASParallaxBannerAdapter) this.firstArg;
                    Context context;
                    // A new parallax container wraps the adapter's renderer view, fills its parent
                    // and is centred horizontally (gravity 1).
                    adapter.renderedViewParallaxContainer = new ParallaxContainerLayout(adapter, context = (Context) second);
                    View container = adapter.renderedViewParallaxContainer;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                    params.gravity = 1;
                    container.setLayoutParams(params);
                    ViewGroup containerGroup = adapter.renderedViewParallaxContainer;
                    View rendererView = adapter.rendererView;
                    containerGroup.addView(rendererView, new FrameLayout.LayoutParams(-1, -1));
                    // The outer RelativeLayout holds the container, the optional corner controls
                    // and the optional mute button, and it becomes the adapter's parallax banner
                    // view.
                    RelativeLayout layout = new RelativeLayout(context);
                    CornerControls controls = (CornerControls) third;
                    FrameLayout containerLayout = adapter.renderedViewParallaxContainer;
                    layout.addView(containerLayout);
                    // Controls sit in the top-right corner.
                    RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(-2, -2);
                    // Rules 10 and 11 are ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT.
                    controlParams.addRule(10);
                    controlParams.addRule(11);
                    boolean showControls = adapter.b;
                    // The corner controls and the mute button both use the SMALL size.
                    ControlButtonSize size = ControlButtonSize.SMALL;
                    if (showControls) {
                        layout.addView(((CornerControlsView) controls).controlView, controlParams);
                        ((CornerControlsView) controls).applySize(size);
                    }
                    MediaOptions mediaOptions = adapter.M;
                    // A mute controller is created through adapter.c with this context only when
                    // media options exist and report needsMuteControl; it is kept in adapter.L.
                    if (mediaOptions != null && mediaOptions.needsMuteControl()) {
                        MuteController muteController = adapter.c.invoke(context);
                        adapter.L = muteController;
                        CallbackDispatcher listener = new CallbackDispatcher(adapter, 15);
                        MuteControllerView muteView = (MuteControllerView) muteController;
                        muteView.setMuteControllerListener((kotlin.jvm.functions.Function1) listener);
                        muteView.setMuteButtonSize(size);
                        layout.addView(muteView.getView());
                    }
                    ParallaxAd parallaxAd = adapter.parallaxAd;
                    // The background colour comes from the parallax ad itself.
                    layout.setBackgroundColor(parallaxAd.backgroundColor);
                    adapter.parallaxBannerView = layout;
                    View bannerView = adapter.parallaxBannerView;
                    // The adapter's pre-draw listener is attached to the finished banner's view
                    // tree, so it runs before each draw pass.
                    bannerView.getViewTreeObserver()
                            .addOnPreDrawListener(SASParallaxBannerAdapter._access$getOnPreDrawListener(adapter));
                    return unitValue;
                }
                case 6: {
                    ResultKt.throwOnFailure(result);
                    // The script runs in the loader's WebView, and its result comes later through
                    // a callback that wraps the pending receiver, after this body has returned.
                    WebView webView = ((WebContentLoader) this.firstArg).getWebView();
                    String script = (String) second;
                    JavascriptResultReceiver pending = (JavascriptResultReceiver) third;
                    JavascriptResultCallback callback = new JavascriptResultCallback(pending, 1);
                    webView.evaluateJavascript(script, callback);
                    return unitValue;
                }
                case 7: {
                    ResultKt.throwOnFailure(result);
                    WebContentLoader loader = (WebContentLoader) this.firstArg;
                    String baseUrl = (String) second;
                    // The base URL is recorded on the loader before the HTML is loaded into its
                    // WebView.
                    loader.setCurrentUrl(baseUrl);
                    String html = (String) third;
                    // The HTML string is loaded as text/html in UTF-8, relative links resolve
                    // against baseUrl, and no history URL is given.
                    loader.getWebView().loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                    return unitValue;
                }
                case 8: {
                    ResultKt.throwOnFailure(result);
                    WebView webView = (WebView) this.firstArg;
                    // The script text comes from the value field of the edit field object, and the
                    // tag string is handed to the result callback.
                    String script = (String) ((EditFieldValue) second).value;
                    String tag = (String) third;
                    webView.evaluateJavascript(script, new JavascriptResultCallback(tag, 2));
                    return unitValue;
                }
                case 9: {
                    CoroutineScope scope = (CoroutineScope) this.firstArg;
                    ResultKt.throwOnFailure(result);
                    ReaderSession session = (ReaderSession) second;
                    ProductRepository productRepository = session.getProductRepository();
                    SessionRequest request = (SessionRequest) third;
                    // getProduct receives one callback for success, built from the scope, session
                    // and request, and one for errors, built from the request. The body returns
                    // without waiting for either.
                    productRepository.getProduct(new ProductFetchCallback(scope, session, request), new ProductErrorCallback(request, 0));
                    return unitValue;
                }
                default: {
                    ResultKt.throwOnFailure(result);
                    CfuResult cfuResult = (CfuResult) this.firstArg;
                    // A successful check passes its value to the layout callback; a failed one
                    // goes to the error handler wrapped as an AppConsentOnError.
                    if (!cfuResult.failed) {
                        ((LayoutCallback) second).invoke(cfuResult.value);
                    } else {
                        Throwable error = cfuResult.error;
                        // A failure with no stored Throwable gets a generic one, so the error
                        // handler always receives a cause.
                        Throwable e = error == null
                                ? new Throwable("An error occurred when trying to check is user need to update his consent")
                                : error;
                        ((MultiFunction) third).invoke(new AppconsentExceptions.AppConsentOnError(e));
                    }
                    return unitValue;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this
            // branch ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
