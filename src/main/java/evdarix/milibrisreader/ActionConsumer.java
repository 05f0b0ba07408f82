/*
 * Packs six unrelated one-argument callbacks into one class. The kind set at construction picks
 * the branch, and state holds the object that branch casts and acts on. The invoke argument
 * carries the event value. The branches forward a page list to the UI thread, log an error and
 * then run a task, report ad viewability, store inset margins as view tags, react to an HTML load
 * state, and apply window insets to a toolbar and a web view. Every branch that finishes returns
 * Unit.
 */
package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.evdarix.onereader.data.product.HTMLBox;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.utils.AppLogs;
import com.evdarix.onereader.utils.ThreadExtKt;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;

import java.util.List;

import tv.melsadex.sdk.internal.AdWebView;
import tv.melsadex.sdk.internal.FeedWebAdView;
import tv.melsadex.sdk.internal.VisibleRect;

public final class ActionConsumer implements SingleArgFunction, UnaryFunction {

    /**
     * Values 0 to 4 each have their own case; any other value takes the toolbar-insets branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the branch for kind expects, or the cast in invoke throws
     * ClassCastException.
     */
    public final Object state;

    public ActionConsumer(Object obj, int i) {
        this.kind = i;
        this.state = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unitValue = Unit.INSTANCE;
        Object obj2 = this.state;
        switch (i) {
            case 0:
                PdfPageViewHolder pdfPageViewHolder = (PdfPageViewHolder) obj2;
                List list = (List) obj;
                // getClass works as a null check: a null list throws NullPointerException here,
                // before anything is posted.
                list.getClass();
                // The holder and list are wrapped together and handed to runOnUiThread, so view
                // updates happen on the UI thread whichever thread delivered the list.
                ThreadExtKt.runOnUiThread(new ActionDispatcher(28, pdfPageViewHolder, list));
                return unitValue;
            case 1:
                ForegroundTask foregroundTask = (ForegroundTask) obj2;
                Throwable th = (Throwable) obj;
                th.getClass();
                // Logs under an empty tag with the throwable's text and the throwable itself. The
                // task then runs whatever kind of error arrived.
                AppLogs.e("", th.toString(), th);
                foregroundTask.invoke();
                return unitValue;
            case 2:
                AdWebView feedWebAdView = (FeedWebAdView) obj2;
                VisibleRect visibleRect = (VisibleRect) obj;
                int i2 = FeedWebAdView.DEFAULT_VALUE;
                // Viewable means at least half the view height is visible. For example, a rect
                // from 100 to 350 gives 250, doubled 500: a 500-pixel view reports true and a
                // 600-pixel view reports false.
                feedWebAdView.reportViewable((visibleRect.bottom - visibleRect.top) * 2 >= feedWebAdView.getHeight());
                return unitValue;
            case 3:
                ZoomPageController zoomViewHelper = (ZoomPageController) obj2;
                EdgeInsets edgeInsets = (EdgeInsets) obj;
                edgeInsets.getClass();
                PageBinding counters = zoomViewHelper.binding;
                // A null binding skips the tag. The two checks test the same value, so either both
                // tags are set or neither is.
                if (counters != null) {
                    ((FrameLayout) counters.container).setTag(R.id.tagMarginTop, Integer.valueOf(edgeInsets.top));
                }
                if (counters != null) {
                    ((FrameLayout) counters.container).setTag(R.id.tagMarginBottom, Integer.valueOf(edgeInsets.bottom));
                }
                return unitValue;
            case 4:
                HtmlFragment htmlFragment = (HtmlFragment) obj2;
                Object loadState = obj;
                RequestHolder requestHolder = htmlFragment.binding;
                // With no binding, nothing happens for any load state.
                if (requestHolder != null) {
                    ProgressBar progressBar = (ProgressBar) requestHolder.progressBar;
                    // A ready state hides the progress bar and loads the HTML file from the
                    // directory the state carries.
                    if (loadState instanceof LoadStateReady) {
                        ViewExtKt.hide(progressBar);
                        WebView webView = (WebView) requestHolder.webView;
                        StringBuilder sb = new StringBuilder("file://");
                        LoadStateReady readyState = (LoadStateReady) loadState;
                        sb.append(readyState.directory.getAbsolutePath());
                        sb.append('/');
                        HTMLBox htmlBox = htmlFragment.htmlBox;
                        if (htmlBox != null) {
                            sb.append(htmlBox.getHtmlFileName());
                            webView.loadUrl(sb.toString());
                        } else {
                            // An htmlBox that is still null at this point throws, and no URL is
                            // loaded.
                            Intrinsics.throwUninitializedPropertyAccessException("htmlBox");
                            throw null;
                        }
                    } else if (loadState instanceof LoadStateLoading) {
                        ViewExtKt.show(progressBar);
                    }
                }
                return unitValue;
            default:
                RequestHolder requestHolder2 = (RequestHolder) obj2;
                androidx.core.graphics.Insets edgeInsets2 = (androidx.core.graphics.Insets) obj;
                edgeInsets2.getClass();
                // The holder's toolbar must be an OrToolbarBinding, and its webView a WebView.
                OrToolbarBinding orToolbarBinding = (OrToolbarBinding) requestHolder2.toolbar;
                AppBarLayout appBarLayout = orToolbarBinding.getRoot();
                appBarLayout.getClass();
                // The top inset goes into the app bar root's padding so its content clears the top
                // system bar.
                ViewMarginUtils.updatePaddings(appBarLayout, 0, 0, edgeInsets2.top, 0, 11);
                AppCompatImageView appCompatImageView = orToolbarBinding.closeButton;
                appCompatImageView.getClass();
                // Both toolbar buttons get the left inset as a margin, and the web view gets the
                // left and right insets, so content avoids side cutouts.
                ViewMarginUtils.updateMargins(appCompatImageView, edgeInsets2.left, 0, 0, 0, 14);
                AppCompatImageView appCompatImageView2 = orToolbarBinding.summaryButton;
                appCompatImageView2.getClass();
                ViewMarginUtils.updateMargins(appCompatImageView2, edgeInsets2.left, 0, 0, 0, 14);
                ViewMarginUtils.updateMargins((WebView) requestHolder2.webView, edgeInsets2.left, edgeInsets2.right, 0, 0, 12);
                return unitValue;
        }
    }
}
