/*
 * Shows a web page or a fragment of HTML in a WebView, with back, forward and close buttons, and
 * talks to the loaded page through injected JavaScript. newInstance puts url, type and data into
 * the arguments, and restoreState reads them back. onCreateView decides, from the URL alone,
 * whether the page gets subscription data (URL prefix match) and consent acceptance (registrable
 * domain in GDPR_DOMAINS). Both are then injected from onPageFinished, on every finished load.
 * onStart and onStop forward resume and pause to the WebView and may push the subscription data
 * again. Non-http links are handed to other activities rather than loaded.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import fr.fentefen.base.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.model.helper.WebviewSubscriptionSend;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdarix.milibrisreader.ConsentUtils;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import org.apache.commons.lang3.StringEscapeUtils;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {
    private static final String SPECIAL_COMMUNICATION_SUFFIX = "https://www.daily-news.example/app-data/";
    private String mUrl;
    private String mType;
    private String mData;

    private WebView mWebView;
    private View mLeftArrow;
    private View mRightArrow;

    /**
     * wasPremium and canSendInfo let onStart resend the data only when ConsentUtils.isSubscriber() changed from false
     * to true after the last send.
     */
    private boolean wasPremium = false;
    private boolean canSendInfo = false;

    private boolean shareGRPDWasCalled = false;

    private boolean mIsSpecialCommunication = false;

    private boolean mShareGRPDInfo = false;

    private static List<String> GDPR_DOMAINS = Arrays.asList("news-group.example", "people-mag.example", "daily-news.example");

    public static WebViewFragment newInstance(String url, String type, String data) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("type", type);
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void populateArguments(Bundle args) {
        restoreState(args);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        mUrl = savedInstanceState.getString("url");
        mType = savedInstanceState.getString("type");
        mData = savedInstanceState.getString("data");
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString("url", mUrl);
        outState.putString("type", mType);
        outState.putString("data", mData);
    }

    /**
     * Does nothing unless onCreateView matched the URL's domain. It runs at most once per fragment
     * instance, because shareGRPDWasCalled is only ever set to true. Later page loads in the same
     * fragment get no call.
     */
    private void shareGRPDInfoWithWebview() {
        if (!mShareGRPDInfo) {
            return;
        }

        if (mWebView != null && StatsManager.sGPRDAllowed && !shareGRPDWasCalled) {
            shareGRPDWasCalled = true;
            // Accept the consent through the page's TCF API
            mWebView.evaluateJavascript("__tcfapi('accept', 2, function foo() {});", null);
        }
    }

    /**
     * Sends on every page load of a special page. canSendInfo and the ConsentUtils.isSubscriber() snapshot let onStart
     * detect a later change and send again. The payload carries "abonne" or "freemium", depending
     * on ConsentUtils.isSubscriber(), plus the subscription deeplink.
     */
    private void shareInfoWithWebview() {
        // Both guards are needed because onPageFinished calls this on every load, for every URL,
        // and onStart can call it too.
        if (!mIsSpecialCommunication || mWebView == null) {
            return;
        }

        canSendInfo = true;
        wasPremium = ConsentUtils.isSubscriber();
        WebviewSubscriptionSend webviewSubscriptionSend = new WebviewSubscriptionSend(ConsentUtils.isSubscriber() ? "abonne" : "freemium",
                CommonsBase.SUBSCRIPTION_LP_DEEPLINK);
        // The Gson JSON text is wrapped in single quotes, so the page's setMobileAppData receives
        // it as one string argument.
        mWebView.evaluateJavascript("setMobileAppData('" + CommonsLowerBase.sGson.toJson(webviewSubscriptionSend) + "')", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            getActivity().onBackPressed();
        } else if (id == R.id.left) {
            // The arrows are also enabled or disabled in doUpdateVisitedHistory; these checks keep
            // a click from doing anything when there is no history to move through.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } else if (id == R.id.right) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(getLayoutId(), container, false);

        // This is decided once, from the initial URL only; navigating inside the WebView later
        // does not change it.
        mIsSpecialCommunication = !TextUtils.isEmpty(mUrl) && mUrl.startsWith(SPECIAL_COMMUNICATION_SUFFIX);

        if (!TextUtils.isEmpty(mUrl)) {
            try {
                String host = Uri.parse(mUrl).getHost();

                if (!TextUtils.isEmpty(host)) {
                    String domain = PublicSuffixDatabase.Companion.get().getEffectiveTldPlusOne(host);

                    if (GDPR_DOMAINS.contains(domain)) {
                        mShareGRPDInfo = true;
                    }
                }
            } catch (Exception e) {
                // Any parse failure only leaves mShareGRPDInfo false, so consent is not shared and
                // the page still loads.
                UtilsBase.handleException(e);
            }
        }

        mLeftArrow = rootView.findViewById(R.id.left);
        mRightArrow = rootView.findViewById(R.id.right);
        rootView.findViewById(R.id.close).setOnClickListener(this);
        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);
        mWebView = rootView.findViewById(R.id.webview);
        // JavaScript must be enabled for the evaluateJavascript calls (__tcfapi, setMobileAppData)
        // to reach the page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // This runs on each history change, including back and forward, so the arrows
                // always match what the WebView can currently do.
                mLeftArrow.setEnabled(mWebView.canGoBack());
                mRightArrow.setEnabled(mWebView.canGoForward());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Subscription data is sent before the consent call; each method checks its own
                // flag, so most pages get neither.
                shareInfoWithWebview();
                shareGRPDInfoWithWebview();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String webviewUrlString = request.getUrl().toString();

                // An empty URL or one starting with "http" (http and https) goes to the default
                // handling, and the WebView loads it itself. Any other scheme falls through, is
                // handled here, and returns true so the WebView does not try to load it.
                if (TextUtils.isEmpty(webviewUrlString) || webviewUrlString.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    if (!TextUtils.isEmpty(CommonsBase.SUBSCRIPTION_LP_DEEPLINK) &&
                            webviewUrlString.startsWith(CommonsBase.SUBSCRIPTION_LP_DEEPLINK) &&
                            getActivity() != null &&
                            getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                        if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                            Uri uri = request.getUrl();
                            String articleUrl = null;
                            String title = null;
                            String source = null;
                            // getQueryParameter throws on an opaque URI such as "scheme:path". The
                            // catch then leaves the remaining values null, and the activity still
                            // opens with null entries.
                            try {
                                articleUrl = uri.getQueryParameter("url");
                                title = uri.getQueryParameter("title");
                                source = uri.getQueryParameter("source");
                            } catch (Exception ignored) {
                            }
                            Map<String, Object> params = new HashMap<>();
                            params.put("location", 8);
                            params.put("url", articleUrl);
                            params.put("article_title", title);
                            params.put("source", source);
                            ((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 15, params);
                        }
                    } else {
                        // A scheme that is not the subscription deeplink, such as "mailto:", is
                        // offered to the system. If no app handles it, the exception is only
                        // reported.
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(webviewUrlString));
                            getActivity().startActivity(i);
                        } catch (Exception e) {
                            UtilsBase.handleException(e);
                        }
                    }

                    return true;
                }
            }
        });
        // A URL wins over inline data; with neither set, the WebView stays empty.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mData)) {
            // The data is wrapped in a body with zero margin and padding, then HTML entities are
            // unescaped, so escaped markup such as "&lt;p&gt;" renders as a real "<p>" tag. The
            // base URL lets relative links and resources in the fragment resolve against that
            // site.
            mWebView.loadDataWithBaseURL("https://www.daily-news.example", StringEscapeUtils.unescapeHtml4("<html><body style=\"margin:0px; padding:0px\">" + mData + "</body></html>"), "text/html", "utf-8", null);
        }
        // The view statistic is sent only when both a type and a URL were given, so inline-data
        // pages are never counted here.
        if (getActivity() != null && !TextUtils.isEmpty(mType) && !TextUtils.isEmpty(mUrl)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", mType);
            params.put("url", mUrl);
            StatsManager.handleStat(getActivity(), 15, params);
        }

        // The system-bar insets go to two views: the top inset pads the top bar and the bottom
        // inset pads the WebView container. The insets are returned unconsumed so other views can
        // still read them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            rootView.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
            rootView.findViewById(R.id.webview_container).setPadding(0, 0, 0, insets.bottom);
            return windowInsets;
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            try {
                // The WebView is destroyed with the view; any exception during teardown is
                // swallowed so super.onDestroyView still runs.
                mWebView.destroy();
            } catch (Exception ignored) {
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // This pairs with onPause in onStop, so page timers and media follow the fragment's
        // visible lifetime.
        mWebView.onResume();

        if (!TextUtils.isEmpty(mUrl)) {
            try {
                URL url = new URL(mUrl);

                if (!TextUtils.isEmpty(url.getHost()) && getActivity() != null) {
                    Map<String, Object> statParam = new HashMap<>();
                    statParam.put("url", url.getHost());
                    StatsManager.handleStat(getActivity(), 9, statParam);
                }
            } catch (Exception ignored) {
            }
        }

        // Resends only after one send has happened and ConsentUtils.isSubscriber() turned true since then. That send
        // also updates wasPremium, so the resend happens once per change.
        if (canSendInfo && !wasPremium && ConsentUtils.isSubscriber()) {
            shareInfoWithWebview();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebView.onPause();
    }
}
