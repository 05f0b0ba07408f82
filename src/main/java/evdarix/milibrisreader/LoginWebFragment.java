/*
 * Login screen that shows the account site in a WebView. onCreateView configures the WebView,
 * loads the logout page first and requests a token, whose result goes to RoleDispatcher.
 * loadLoginPage then builds the login URL, but only after isReady and transactionId have been set.
 * onStart registers a local receiver for "fenbelix.action.LOGIN" and onStop unregisters it; the
 * receiver records the login and closes the activity. loginFrom, kept in bundles under
 * "login_from", tags analytics events and the URL's type parameter.
 */
package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse;

import java.util.HashMap;
import java.util.WeakHashMap;

public final class LoginWebFragment extends BaseFragment {
    /**
     * loadLoginPage does nothing until this is true.
     */
    public boolean isReady;
    public String transactionId;
    public String redirectUrl;
    public int loginFrom;
    public BroadcastReceiver facebookReceiver;
    public WebView webView;

    @Override
    public final void readArguments(Bundle bundle) {
        // Arguments and saved state share the "login_from" key, so both go through restoreState.
        restoreState(bundle);
    }

    @Override
    public final void restoreState(Bundle bundle) {
        // A missing bundle gives 0, and Bundle.getInt also returns 0 for an absent key.
        this.loginFrom = bundle != null ? bundle.getInt("login_from") : 0;
    }

    @Override
    public final void saveState(Bundle bundle) {
        if (bundle != null) {
            bundle.putInt("login_from", this.loginFrom);
        }
    }

    public final void loadLoginPage() {
        // All three guards must pass or no page is loaded; an empty or null transactionId counts
        // as not ready.
        if (this.isReady && !TextUtils.isEmpty(this.transactionId) && getActivity() != null) {
            // The URL is connectBaseUrl + "extension/app?trans_id=" + transactionId + "&client=" +
            // the app id, followed by the redirect_uri parameter built from the OAuth scheme and
            // "login".
            String str = StringUtils.concat(new StringBuilder().append(AppConstants.connectBaseUrl).append("extension/app?trans_id=").append(this.transactionId).append("&client=").append(AppConfig.getAppId()), "&redirect_uri=", AppConfig.getOauthScheme(), "login");
            if (LoginSettings.sendLoginType) {
                // Only when sendLoginType is on: loginFrom 2 adds "&type=comment", and every other
                // value adds "&type=secondary".
                if (this.loginFrom == 2) {
                    str = str.concat("&type=comment");
                } else {
                    str = str.concat("&type=secondary");
                }
            }
            WebView webView = this.webView;
            if (webView != null) {
                webView.loadUrl(str);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_login_webview, viewGroup, false);
        // The close button's click goes to a ClickDispatcher bound to this fragment.
        viewInflate.findViewById(R.id.close).setOnClickListener(new ClickDispatcher(this, 18));
        WebView webView = (WebView) viewInflate.findViewById(R.id.webview);
        this.webView = webView;
        // Each WebView step re-reads the field and checks it for null, so a layout without
        // R.id.webview inflates without crashing.
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                // JavaScript is enabled on the login page.
                settings.setJavaScriptEnabled(true);
            }
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.setWebChromeClient(new WebChromeClient());
        }
        WebView webView3 = this.webView;
        if (webView3 != null) {
            WebSettings settings2 = webView3.getSettings();
            if (settings2 != null) {
                settings2.setUserAgentString("Mozilla/5.0 Google");
            }
        }
        // The receiver is only created here; onStart registers it. It reads loginFrom when a
        // broadcast arrives, not when it is built.
        this.facebookReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A finished login is counted with its origin and closes the screen.
                if ("fenbelix.action.LOGIN".equals(intent.getAction()) && AppConstants.currentUser != null && getActivity() != null) {
                    HashMap params = new HashMap();
                    params.put("login_from", Integer.valueOf(loginFrom));
                    AnalyticsTracker.trackEvent(getActivity(), 17, params);
                    getActivity().finish();
                }
            }
        };
        String str = AppConstants.connectBaseUrl;
        WebView webView4 = this.webView;
        if (webView4 != null) {
            // The client receives connectBaseUrl, the same base used for the login and logout
            // URLs.
            webView4.setWebViewClient(new LoginWebViewClient(this, str));
        }
        // The first page loaded is built from connectBaseUrl and "logout", before any login page
        // is requested.
        String logoutUrl = BooleanToStringHelper.concat(str, "logout");
        WebView webView5 = this.webView;
        if (webView5 != null) {
            webView5.loadUrl(logoutUrl);
        }
        TokenService tokenService = AuthApi.service;
        if (tokenService != null) {
            // The token request is sent with the app's client id and secret and runs
            // asynchronously through enqueue.
            Call<TokenResponse> tokenCall = tokenService.requestToken(AppConfig.getClientId(), AppConfig.getClientSecret());
            if (tokenCall != null) {
                tokenCall.enqueue(new RoleDispatcher(this, 16));
            }
        }
        View topBar = viewInflate.findViewById(R.id.top_bar_layout);
        InsetsListener insetsListener = new InsetsListener(viewInflate, 14);
        WeakHashMap views = ViewRegistry.views;
        // Window insets for the top bar are handled by an InsetsListener built on the root view.
        ViewCompat.setInsetsListener(topBar, insetsListener);
        return viewInflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        WebView webView = this.webView;
        if (webView != null) {
            // Resumes the WebView each time the fragment starts, matching onPause in onStop.
            webView.onResume();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fenbelix.action.LOGIN");
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(requireActivity());
        BroadcastReceiver receiver = this.facebookReceiver;
        // Registering here and unregistering in onStop limits login broadcasts to the time the
        // fragment is started. Event 18 is logged with loginFrom on every start.
        broadcaster.registerReceiver(receiver, intentFilter);
        HashMap map = new HashMap();
        map.put("login_from", Integer.valueOf(this.loginFrom));
        AnalyticsTracker.trackEvent(getActivity(), 18, map);
    }

    @Override
    public final void onStop() {
        super.onStop();
        WebView webView = this.webView;
        // Unlike elsewhere in this class, webView is used here without a null check.
        webView.onPause();
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(requireActivity());
        BroadcastReceiver receiver = this.facebookReceiver;
        // Must mirror the registration in onStart with the same receiver instance.
        broadcaster.unregisterReceiver(receiver);
    }
}
