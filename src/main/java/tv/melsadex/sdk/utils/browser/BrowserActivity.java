package tv.melsadex.sdk.utils.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import evdarix.milibrisreader.ClickDispatcher3;

/**
 * Opens an ad's landing page in the app; its overflow menu offers to open the page in the
 * device's browser.
 */
public class BrowserActivity extends Activity {
    /** The overflow menu; null until the page is shown. */
    public PopupWindow L;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        ImageButton overflow = new ImageButton(this);
        overflow.setImageResource(android.R.drawable.ic_menu_more);
        overflow.setOnClickListener(new ClickDispatcher3(10, this, overflow));
        addContentView(overflow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Uri page = getIntent().getData();
        if (page != null) {
            webView.loadUrl(page.toString());
        }
        TextView openInBrowser = new TextView(this);
        openInBrowser.setText("Open in browser");
        openInBrowser.setPadding(32, 24, 32, 24);
        openInBrowser.setBackgroundColor(0xFFFFFFFF);
        openInBrowser.setOnClickListener(view -> {
            L.dismiss();
            if (webView.getUrl() != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
            }
        });
        L = new PopupWindow(openInBrowser, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
