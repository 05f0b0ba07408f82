/*
 * Drives one of two account screens in a WebView, and the constructor used picks which: an OAuth
 * login flow in an AuthFragment (mode 0) or an account-deletion flow in a DeleteAccountFragment
 * (mode 1). In login mode, shouldOverrideUrlLoading watches navigations in three steps. The base
 * URL is swapped for the login page with client and redirect parameters, the app-scheme redirect
 * starts an authorization request with a fresh random state, and the callback URL with a matching
 * code and state sends a token request to LoginTokenCallback. The state field links the last two
 * steps. In deletion mode, onPageStarted calls AppUtils.logout on reaching path, and set URLs
 * close the activity or reload baseUrl.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.fentefen.lefigarov3.R;

public final class AccountWebViewClient extends WebViewClient {
    // 0: login flow on an AuthFragment, 1: account deletion flow on a DeleteAccountFragment
    public final int mode;
    /**
     * Cast to AuthFragment in mode 0 and to DeleteAccountFragment otherwise; each constructor
     * fixes both mode and host type together, so the casts below match.
     */
    public final BaseFragment host;
    // OAuth state in login mode; in account deletion mode, the URL that triggers reloading baseUrl
    public String state;
    public final String baseUrl;
    public final String path;

    public AccountWebViewClient(DeleteAccountFragment fragment, String state, String baseUrl, String path) {
        super();
        this.mode = 1;
        this.host = fragment;
        this.state = state;
        this.baseUrl = baseUrl;
        this.path = path;
    }

    public AccountWebViewClient(AuthFragment fragment, String baseUrl, String path) {
        super();
        this.mode = 0;
        this.host = fragment;
        this.baseUrl = baseUrl;
        this.path = path;
        // Stays empty until the login flow generates a state when it starts the authorization
        // request.
        this.state = "";
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        switch (mode) {
            case 1: {
                // Here path is compared with the whole URL, not appended to baseUrl.
                if (this.path.equals(url)) {
                    AppUtils.logout(((DeleteAccountFragment) host).getContext());
                }
                super.onPageStarted(webView, url, favicon);
                return;
            }
            default: {
                super.onPageStarted(webView, url, favicon);
                return;
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case 0: {
                AuthFragment fragment = (AuthFragment) this.host;
                // A detached fragment skips every interception and falls through to default
                // handling.
                if (fragment.getView() != null && fragment.getActivity() != null) {
                    if (url.equals(this.baseUrl)) {
                        // For example, fragment type 3 adds "&type=comment" and type 4 adds
                        // "&type=sondage"; types 5 and 6 both add saved_article, and any other
                        // type adds nothing.
                        String str = this.baseUrl + this.path + "?client=" + AppConfig.getAppId() + "&redirect_uri=" + AppConfig.getOauthScheme() + this.path;
                        int type = fragment.type;
                        if (type == 3) {
                            str = str.concat("&type=comment");
                        } else if (type == 4) {
                            str = str.concat("&type=sondage");
                        } else if (type == 6 || type == 5) {
                            str = str.concat("&type=saved_article");
                        }
                        fragment.webView.loadUrl(str);
                        // Returning true keeps the WebView from loading the plain base URL, so
                        // only the rewritten login URL loads.
                        return true;
                    }
                    // The redirect is accepted bare or with a trailing "#_=_" or "#".
                    if (url.equals(AppConfig.getOauthScheme().concat(this.path))
                            || url.equals(AppConfig.getOauthScheme() + this.path + "#_=_")
                            || url.equals(AppConfig.getOauthScheme() + this.path + "#")) {
                        // Coming back from either forgot-password page closes the screen instead
                        // of starting authorization.
                        if (fragment.getActivity() != null && (view.getOriginalUrl()
                                .equals(this.baseUrl + "forgot-password?redirect_uri=" + AppConfig.getOauthScheme() + this.path + "&client=" + AppConfig.getAppId())
                                || view.getOriginalUrl()
                                .equals(this.baseUrl + "forgot-password?redirect_uri=" + AppConfig.getOauthScheme() + this.path + "&type=comment&client="
                                + AppConfig.getAppId()))) {
                            fragment.getActivity().finish();
                            return true;
                        }
                        fragment.getView().findViewById(R.id.spinner).setVisibility(View.VISIBLE);
                        // Ten alphanumeric characters drawn from SecureRandom, kept in state so
                        // the callback below can be checked against it.
                        this.state = org.apache.commons.lang3.RandomStringUtils.random(10, 0, 0, true, true, null, new java.security.SecureRandom());
                        String str = this.baseUrl + "oauth/v2/auth?state=" + this.state + "&response_type=code&client_id=" + AppConfig.getClientId()
                                + "&redirect_uri=" + AppConfig.getOauthScheme() + "callback";
                        fragment.webView.loadUrl(str);
                        return true;
                    }
                    if (url.contains(AppConfig.getOauthScheme().concat("callback")) && url.contains("code=") && url.contains("state=")) {
                        String str = Uri.parse(url).getQueryParameter("code");
                        String str1 = Uri.parse(url).getQueryParameter("state");
                        // The token is requested only when code and state are non-empty and state
                        // matches the stored one; either way the callback URL is consumed and
                        // never loaded.
                        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str1) && str1.equals(this.state)) {
                            AuthApi.service.requestAccessToken(str, AppConfig.getClientId(), AppConfig.getClientSecret(), "authorization_code",
                                    AppConfig.getOauthScheme().concat("callback")).enqueue(new LoginTokenCallback(this));
                        }
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            default: {
                DeleteAccountFragment fragment = (DeleteAccountFragment) this.host;
                if ("https://www.news-site.example/".equals(url) && fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                } else if (state.equals(url)) {
                    WebView webView = fragment.webView;
                    if (webView != null) {
                        webView.loadUrl(baseUrl);
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
