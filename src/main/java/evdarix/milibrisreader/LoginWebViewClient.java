/*
 * Intercepts navigation in the login web view to drive an OAuth authorization-code flow. Reaching
 * the base URL marks the fragment ready and loads its login page. A login URL on the app's OAuth
 * scheme starts authorization with a fresh random state. A callback URL carrying a code and a
 * state sets a preference flag and, when the state matches, requests a token. The state field
 * links these last two steps, and no interception happens while the fragment has no view or
 * activity.
 */
package evdarix.milibrisreader;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.fentefen.lefigarov3.R;

public final class LoginWebViewClient extends WebViewClient {
    public final LoginWebFragment fragment;
    public final String baseUrl;
    /**
     * Empty until a login URL is intercepted; the callback accepts only a non-empty state equal to
     * this value.
     */
    public String state = "";

    public LoginWebViewClient(LoginWebFragment fragment, String baseUrl) {
        this.fragment = fragment;
        this.baseUrl = baseUrl;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        LoginWebFragment fragment = this.fragment;
        // Without a view or activity the client does nothing itself and returns WebViewClient's
        // default result.
        if (fragment.getView() != null && fragment.getActivity() != null) {
            String baseUrl = this.baseUrl;
            if (Intrinsics.areEqual(url, baseUrl)) {
                fragment.isReady = true;
                fragment.loadLoginPage();
                return true;
            }
            if (StringsKt.startsWith(url, AppConfig.getOauthScheme().concat("login"), false)
                    || Intrinsics.areEqual(url, AppConfig.getOauthScheme().concat("login#_=_"))
                    || Intrinsics.areEqual(url, AppConfig.getOauthScheme().concat("login#"))) {
                // Coming back from the forgot-password page closes the screen
                if (fragment.getActivity() != null && Intrinsics.areEqual(view != null ? view.getOriginalUrl() : null,
                        baseUrl + "forgot-password?redirect_uri=" + AppConfig.getOauthScheme() + "login&client=" + AppConfig.getAppId())) {
                    Activity activity = fragment.getActivity();
                    activity.getClass();
                    activity.finish();
                    return true;
                }
                fragment.requireView().findViewById(R.id.spinner).setVisibility(View.VISIBLE);
                // Ten letters or digits drawn from SecureRandom, overwritten each time a login URL
                // is seen, so only the most recent authorization's state can match.
                String newState = this.state = org.apache.commons.lang3.RandomStringUtils.random(10, 0, 0, true, true, null, new java.security.SecureRandom());
                String clientId = AppConfig.getClientId();
                String oauthScheme = AppConfig.getOauthScheme();
                // With base B and state S, this yields B +
                // "oauth/v2/auth?state=S&response_type=code&client_id=" + the client id, followed
                // by the redirect_uri pieces passed to TextJoin.appendAll.
                String authUrl = TextJoin.appendAll(new StringBuilder().append(baseUrl).append("oauth/v2/auth?state=").append(newState)
                        .append("&response_type=code&client_id=").append(clientId), "&redirect_uri=", oauthScheme, "callback");
                WebView webView = fragment.webView;
                if (webView != null) {
                    webView.loadUrl(authUrl);
                }
                return true;
            }
            url.getClass();
            if (BlankCheckUtils.contains(url, AppConfig.getOauthScheme().concat("callback"), false)
                    && BlankCheckUtils.contains(url, "code=", false) && BlankCheckUtils.contains(url, "state=", false)) {
                Context context = fragment.getActivity();
                if (context != null) {
                    // The flag is stored before the state check, so it is set even when the
                    // callback is then rejected.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (editor != null) {
                            SharedPreferences.Editor updatedEditor = editor.putBoolean("fr.fentefen.lefigarov3.settings.subscription_token_used", true);
                            if (updatedEditor != null) {
                                updatedEditor.apply();
                            }
                        }
                    }
                }
                String code = Uri.parse(url).getQueryParameter("code");
                String returnedState = Uri.parse(url).getQueryParameter("state");
                // Rejects an empty code, an empty state, or a state other than the one this client
                // generated; the URL is consumed either way.
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(returnedState)
                        && Intrinsics.areEqual(returnedState, this.state)) {
                    AuthApi api = AuthApi.api;
                    api.getClass();
                    code.getClass();
                    api.requestToken(code, AppConfig.getClientId(), AppConfig.getClientSecret(), "authorization_code", AppConfig.getOauthScheme().concat("callback"))
                            .enqueue(new ScopeHandler(fragment, 14));
                    return true;
                }
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
