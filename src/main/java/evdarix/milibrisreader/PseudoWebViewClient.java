package evdarix.milibrisreader;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Closes the pseudonym page's screen once the account site redirects to the given URI. */
public final class PseudoWebViewClient extends WebViewClient {
    public final LoginWebViewFragment fragment;
    public final String redirectUri;

    public PseudoWebViewClient(LoginWebViewFragment fragment, String redirectUri) {
        this.fragment = fragment;
        this.redirectUri = redirectUri;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Activity activity = fragment.getActivity();
        if (url != null && url.startsWith(redirectUri) && activity != null) {
            activity.finish();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
