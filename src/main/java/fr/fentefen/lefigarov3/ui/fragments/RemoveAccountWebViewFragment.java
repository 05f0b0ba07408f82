/*
 * Runs the account deletion flow in a web page and closes the activity when it ends. A start URL,
 * a confirm URL and a redirect URL are all built from the same action name. The web client watches
 * navigation for three cases: it logs the user out when the confirm page starts, reloads the start
 * page when the redirect URL comes back, and finishes the activity on FINAL_REDIRECT_URL. The web
 * view is resumed on start, paused on stop and destroyed with the view.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import fr.fentefen.base.R;
import fr.fentefen.lefigarov3.AgoraCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class RemoveAccountWebViewFragment extends BaseFragment implements View.OnClickListener {
    public static RemoveAccountWebViewFragment newInstance() {
        return new RemoveAccountWebViewFragment();
    }

    /**
     * Compared for exact equality with each navigation URL, so an extra query or a missing
     * trailing slash will not match.
     */
    public static String FINAL_REDIRECT_URL = "https://www.newspaper.example/";
    /**
     * Appended both to the server base to form the page path and to the redirect URI.
     */
    private final String ACTION_REMOVE_ACCOUNT = "delete-account";

    private WebView mWebView;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            getActivity().finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_login_webview, container, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        // With a server base S, client C and redirect R, this gives S +
        // "delete-account?client=C&redirect_uri=Rdelete-account". The parts are joined as they
        // are, with no URL encoding.
        final String urlToLoad = CommonsBase.AGORA_CONNECT_SERVER + ACTION_REMOVE_ACCOUNT + "?"
                + "client=" + AgoraCommons.INSTANCE.getClient()
                + "&redirect_uri=" + AgoraCommons.INSTANCE.getRedirectUri() + ACTION_REMOVE_ACCOUNT;

        // Built the same way as the start URL, with "/confirm" added to the path.
        final String confirmUrl = CommonsBase.AGORA_CONNECT_SERVER + ACTION_REMOVE_ACCOUNT + "/confirm" + "?"
                + "client=" + AgoraCommons.INSTANCE.getClient()
                + "&redirect_uri=" + AgoraCommons.INSTANCE.getRedirectUri() + ACTION_REMOVE_ACCOUNT;

        final String finalRedirectUrl = AgoraCommons.INSTANCE.getRedirectUri() + ACTION_REMOVE_ACCOUNT;

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The activity is finished, but the navigation still falls through to the default
                // handling below.
                if (FINAL_REDIRECT_URL.equals(url) && getActivity() != null) {
                    getActivity().finish();
                } else if (finalRedirectUrl.equals(url) && mWebView != null) {
                    mWebView.loadUrl(urlToLoad);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The logout runs as soon as the confirm page starts loading, before its content
                // appears.
                if (confirmUrl.equals(url)) {
                    UtilsBase.fullLogout(getContext());
                }

                super.onPageStarted(view, url, favicon);
            }
        });
        mWebView.loadUrl(urlToLoad);
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
            // The bottom inset goes to the web view's container so the page clears the navigation
            // bar.
            view.findViewById(R.id.webview_container).setPadding(0, 0, 0, insets.bottom);
            return windowInsets;
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mWebView is set in onCreateView, which runs before onStart.
        mWebView.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        mWebView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Loading is stopped before destroy. Clearing the field makes the redirect check in
        // shouldOverrideUrlLoading skip the reload afterwards.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void populateArguments(Bundle savedInstanceState) {
        // restoreState is empty, so no arguments are read.
        restoreState(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
    }
}
