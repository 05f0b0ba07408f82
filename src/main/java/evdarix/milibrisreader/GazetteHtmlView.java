package evdarix.milibrisreader;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.commons.lang3.StringEscapeUtils;

import fr.fentefen.lefigarov3.R;

/**
 * A story card showing the slide's HTML in a web view. The page is loaded the first time the
 * card is shown; the web view runs only while the card is visible.
 */
public final class GazetteHtmlView extends GazetteCardView {
    public boolean showTitle;
    public boolean loaded;

    public GazetteHtmlView(androidx.fragment.app.FragmentActivity context) {
        super(context);
    }

    private WebView webView() {
        return findViewById(R.id.webview);
    }

    private boolean hasSource() {
        return slide != null && slide.getMedia() != null && !TextUtils.isEmpty(slide.getMedia().getSourceCode());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gazette_htmlf;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void bindImage() {
        if (hasSource()) {
            WebView webView = webView();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        onVisibilityChanged();
    }

    @Override
    public void bindLinks() {
    }

    @Override
    public void bindCaption() {
        if (!showTitle && titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisibilityChanged() {
        WebView webView = webView();
        if (visible && hasSource()) {
            if (!loaded) {
                // The source arrives HTML-escaped.
                webView.loadDataWithBaseURL(null, StringEscapeUtils.unescapeHtml4(slide.getMedia().getSourceCode()),
                        "text/html; charset=utf-8", "utf-8", null);
                loaded = true;
            }
            webView.setVisibility(View.VISIBLE);
            webView.onResume();
        } else {
            webView.setVisibility(View.INVISIBLE);
            webView.onPause();
        }
    }
}
