package evdarix.milibrisreader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fentefen.lefigarov3.R;

import java.util.HashMap;

/**
 * The account pages in a web view: sign-in, sign-up or password reset, chosen by the "type"
 * argument. It loads the logout page first; AccountWebViewClient then opens the page of the action
 * and exchanges the returned code for tokens. The screen closes once a user is signed in.
 */
public final class AuthFragment extends BaseFragment implements View.OnClickListener {
    /** 0 sign-in, 1 sign-up, 2 password reset, 3 from comments, 4 from polls, 5 sign-up and 6 sign-in from bookmarks. */
    public int type;
    /** Where the sign-in started; passed on to the statistics. */
    public int loginFrom;
    public WebView webView;
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = getActivity();
            if ("fenbelix.action.LOGIN".equals(intent.getAction()) && AppConstants.currentUser != null && activity != null) {
                Analytics2.trackEvent(activity, 17, loginParams());
                activity.finish();
            }
        }
    };

    @Override
    public final void readArguments(Bundle bundle) {
        restoreState(bundle);
    }

    @Override
    public final void restoreState(Bundle bundle) {
        this.type = bundle != null ? bundle.getInt("type") : 0;
        this.loginFrom = bundle != null ? bundle.getInt("login_from") : 0;
    }

    @Override
    public final void saveState(Bundle bundle) {
        if (bundle != null) {
            bundle.putInt("type", this.type);
            bundle.putInt("login_from", this.loginFrom);
        }
    }

    private HashMap<String, Object> loginParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("login_from", this.loginFrom);
        return params;
    }

    /** The account page the type leads to. */
    private String actionPath() {
        switch (this.type) {
            case 1:
            case 5:
                return "register";
            case 2:
                return "forgot-password";
            default:
                return "login";
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.close && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_login_webview, viewGroup, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setUserAgentString("Mozilla/5.0 Google");
        String baseUrl = AppConstants.connectBaseUrl;
        webView.setWebViewClient(new AccountWebViewClient(this, baseUrl, actionPath()));
        // The session is ended first; reaching the base URL afterwards opens the action page.
        webView.loadUrl(baseUrl + "logout");
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.webView.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.LOGIN");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(this.loginReceiver, filter);
        Analytics2.trackEvent(getActivity(), 18, loginParams());
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.webView.onPause();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(this.loginReceiver);
    }
}
