/*
 * Abstract frame view that hosts one WebView and turns what its page sends into native actions.
 * setupWebView enables script and storage, exposes the object from createBridge and installs the
 * clients. Clicks and navigations arrive through handleClick and handleNavigation, which pass URLs
 * to main-thread tasks or to a one-thread background executor. startMeasuring begins a MeasureTask
 * that keeps reporting the view size to onSizeMeasured, and the volatile destroyed flag, read from
 * several threads, stops new work once set.
 */
package tv.melsadex.sdk.internal;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import evdarix.milibrisreader.ActionDispatcher;
import evdarix.milibrisreader.BlankCheckUtils;
import evdarix.milibrisreader.BridgeTask;
import evdarix.milibrisreader.MainThreadTask;
import evdarix.milibrisreader.NavigationTask;
import evdarix.milibrisreader.VoidCallback2;

import tv.melsadex.sdk.utils.logger.MelsadexLog;

public abstract class BridgeWidget extends FrameLayout {
    public static final int NONE = 0;
    public final Callbacks clickReporter;
    public final ErrorReporter errorReporter;
    public final LoaderListener browserLauncher;
    public final WebViewConfigurator webViewConfigurator;
    public final BridgeParser parser;
    public final UrlBuilder urlBuilder;
    public final WebView webView;
    public final Handler mainHandler;
    public final ExecutorService executor;
    /**
     * Checked before work is posted or submitted. Once it is true, handleClick, submitTask,
     * initialize, the measuring paths and MeasureTask start nothing new.
     */
    public volatile boolean destroyed;
    /**
     * Assigned only while it is null and never reset here, so once the first task exists, later
     * startMeasuring calls do nothing.
     */
    public volatile MeasureTask measureTask;

    public BridgeWidget(
            Context context,
            WebViewConfigurator webViewConfigurator,
            LoaderListener browserLauncher,
            Callbacks clickReporter,
            ErrorReporter errorReporter,
            BridgeParser parser,
            UrlBuilder urlBuilder) {
        super(context);
        // These calls only check for null. The context is also used by the superclass and the
        // WebView.
        context.getClass();
        parser.getClass();
        this.webViewConfigurator = webViewConfigurator;
        this.browserLauncher = browserLauncher;
        this.clickReporter = clickReporter;
        this.errorReporter = errorReporter;
        this.parser = parser;
        this.urlBuilder = urlBuilder;
        // The WebView is created here, but only applyLayout adds it to the view tree.
        this.webView = new WebView(context);
        // Bound to the main looper, so every task posted through it runs on the UI thread, where
        // WebView and view calls must happen.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A single worker thread, so submitted tasks run one at a time in the order they were
        // submitted.
        this.executor = Executors.newSingleThreadExecutor();
    }

    public abstract void onSizeMeasured(int width, int height, int densityDpi);

    public abstract String getBridgePath();

    public abstract JsBridge createBridge();

    public void onPageStarted2(String url) {
        url.getClass();
    }

    public abstract WebRequest wrapRequest(WebRequest request);

    public abstract WidgetConfig getConfig();

    public abstract void onUrlOpened(String str);

    /**
     * Sizes the widget to full width with content height, clears its background and scroll bars,
     * and adds the WebView as a child whose height is layoutMode. Call it once per widget, because
     * addView throws if the WebView already has a parent.
     */
    public static void applyLayout(BridgeWidget widget, int layoutMode) {
        widget.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // A color of 0 is fully transparent, so the host's background shows through.
        widget.setBackgroundColor(0);
        widget.setFocusableInTouchMode(false);
        widget.setVerticalScrollBarEnabled(false);
        widget.setHorizontalScrollBarEnabled(false);
        WebView wv = widget.webView;
        wv.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, layoutMode));
        wv.setBackgroundColor(0);
        widget.addView(wv);
    }

    public final LoaderListener getBrowserLauncher() {
        return this.browserLauncher;
    }

    public final BridgeParser getParser() {
        return this.parser;
    }

    public final Handler getMainHandler() {
        return this.mainHandler;
    }

    public final ExecutorService getExecutor() {
        return this.executor;
    }

    public final WebView getWebView() {
        return this.webView;
    }

    /**
     * webViewConfigurator must be a DefaultWebViewConfigurator, or this cast throws
     * ClassCastException. The settings, the bridge and both clients are applied first, and
     * configure runs after all of them.
     */
    public final void setupWebView() {
        DefaultWebViewConfigurator configurator = (DefaultWebViewConfigurator) this.webViewConfigurator;
        WebView wv = this.webView;
        WebSettings settings = wv.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // The bridge object becomes visible to page scripts under a fixed name. It takes effect
        // for pages loaded after this call, so it must be added before the page loads.
        wv.addJavascriptInterface(createBridge(), "ReactNativeWebView");
        setupWebViewClient(wv);
        setupWebChromeClient(wv);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        configurator.configure(wv);
    }

    public abstract void setupWebViewClient(WebView webView);

    /**
     * The default chrome client; subclasses may override this to install their own.
     */
    public void setupWebChromeClient(WebView webView) {
        webView.getClass();
        webView.setWebChromeClient(new DefaultWebChromeClient());
    }

    public final Callbacks getClickReporter() {
        return this.clickReporter;
    }

    public final ErrorReporter getErrorReporter() {
        return this.errorReporter;
    }

    public final WebViewConfigurator getWebViewConfigurator() {
        return this.webViewConfigurator;
    }

    public final UrlBuilder getUrlBuilder() {
        return this.urlBuilder;
    }

    /**
     * Returns true for the bridge page on either of two hosts, or for about:blank. The host check
     * is a substring test on the whole URL string.
     */
    public static boolean isBridgeUrl(Uri uri) {
        String urlStr = uri.toString();
        urlStr.getClass();
        return BlankCheckUtils.contains(urlStr, "widgets.fentario.com/reactNativeBridge", false)
                || BlankCheckUtils.contains(urlStr, "widgets-test.fentario.com/reactNativeBridge", false)
                || urlStr.equals("about:blank");
    }

    /**
     * An invalid primaryUrl is only reported and nothing is opened. With a fallbackUrl, primaryUrl
     * goes to the background executor and fallbackUrl to a main-thread task. Without one,
     * primaryUrl goes to a main-thread task built with a different constant.
     */
    public final void handleClick(String primaryUrl, String fallbackUrl) {
        if (!URLUtil.isValidUrl(primaryUrl)) {
            ((DefaultErrorReporter) this.errorReporter).report("click on invalid url - ".concat(primaryUrl));
        } else if (!this.destroyed) {
            if (fallbackUrl != null) {
                submitTask(new ActionDispatcher(24, this, primaryUrl));
                this.mainHandler.post(new BridgeTask(this, fallbackUrl, 1));
                return;
            }
            this.mainHandler.post(new BridgeTask(this, primaryUrl, 2));
        }
    }

    /**
     * browserLauncher must be a DefaultBrowserLauncher. After the launch, onUrlOpened lets the
     * subclass react to the opened URL.
     */
    public final void openUrl(String url) {
        Context ctx = getContext();
        ctx.getClass();
        ((DefaultBrowserLauncher) this.browserLauncher).launch(ctx, url);
        onUrlOpened(url);
    }

    /**
     * If the view has not been laid out yet, or a layout is pending, measuring waits for the next
     * layout through a one-shot LayoutChangeListener. Otherwise the first MeasureTask is posted at
     * once.
     */
    public void startMeasuring() {
        if (this.measureTask == null) {
            if (!isLaidOut() || isLayoutRequested()) {
                addOnLayoutChangeListener(new LayoutChangeListener(this));
            } else if (!this.destroyed && this.measureTask == null) {
                MeasureTask task = new MeasureTask(this);
                this.measureTask = task;
                this.mainHandler.post(task);
            }
        }
    }

    /**
     * Sorts navigations by scheme. https and blob go to a NavigationTask built with 0. http keeps
     * its host and path, is switched to https and is posted as a BridgeTask. about and javascript
     * are logged and dropped. Any other scheme goes to a NavigationTask built with 1.
     */
    public final void handleNavigation(Uri uri) {
        String urlStr;
        String scheme = uri.getScheme();
        Handler handler = this.mainHandler;
        if (scheme != null) {
            boolean safe;
            switch (scheme) {
                case "blob":
                case "https":
                    safe = true;
                    break;
                case "http":
                    urlStr = uri.buildUpon().scheme("https").build().toString();
                    urlStr.getClass();
                    handler.post(new BridgeTask(this, urlStr, 0));
                    return;
                case "about":
                case "javascript":
                    urlStr = uri.toString();
                    MelsadexLog.d("BridgeWidget", "Ignoring internal navigation: " + urlStr);
                    return;
                default:
                    safe = false;
                    break;
            }
            if (safe) {
                handler.post(new NavigationTask(this, uri, 0));
                return;
            }
        }
        handler.post(new NavigationTask(this, uri, 1));
    }

    /**
     * Tasks submitted after destroyed is set, or after the executor shuts down, are dropped
     * without error. The catch covers a shutdown that happens between the check and execute.
     */
    public final void submitTask(VoidCallback2 task) {
        if (!this.destroyed && !this.executor.isShutdown()) {
            try {
                this.executor.execute(new MainThreadTask(() -> { task.invoke(); return kotlin.Unit.INSTANCE; }, 4));
            } catch (RejectedExecutionException e) {
                MelsadexLog.d("BridgeWidget", "Task dropped: widget torn down during submission");
            }
        }
    }

    /**
     * Runs the setup action on the background executor with the application context, which
     * outlives the view's own context.
     */
    public final void initialize() {
        if (!this.destroyed) {
            Context appCtx = getContext().getApplicationContext();
            submitTask(new ActionDispatcher(23, appCtx, this));
        }
    }

    /**
     * Read-only settings for one widget; BannerWidgetConfig implements it.
     */
    public interface WidgetConfig {
        boolean isDarkMode();

        Integer getFloorPrice();

        int getWidgetIndex();

        String getWidgetId();

        String getExtSecondaryId();

        String getIntegrationType();

        String getPubImpId();

        String getInstallationKey();

        String getArticleUrl();

        String getExtId();

        String getUserId();
    }

    /**
     * Receives a text description of a bridge or click problem.
     */
    public interface ErrorReporter {
        void report(String message);
    }
}
