/*
 * Logs the user out by loading the server's logout page in a WebView, and closes the activity as
 * soon as the page asks to navigate anywhere. It reuses the login WebView layout and its close
 * button, and pads the top bar and WebView container by the system bar insets. It reads no
 * arguments and keeps no state, so the save and restore hooks do nothing.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.annotation.SuppressLint;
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
import fr.fentefen.lefigarov3.CommonsBase;

public class LogoutWebViewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Appended to CommonsBase.AGORA_CONNECT_SERVER to form the only URL this screen loads itself.
     */
    private final String ACTION_LOGOUT = "logout";

    private WebView mWebView;

    public static LogoutWebViewFragment newInstance() {
        return new LogoutWebViewFragment();
    }

    @Override
    public void onClick(View v) {
        // Only the close view uses this listener, and it ends the whole activity.
        if (v.getId() == R.id.close) {
            getActivity().finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_login_webview, container, false);

        view.findViewById(R.id.close).setOnClickListener(this);

        mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        final String server = CommonsBase.AGORA_CONNECT_SERVER;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation the page requests ends the screen; returning true stops the
                // WebView from loading it.
                getActivity().finish();
                return true;
            }
        });
        String url = server+ACTION_LOGOUT;
        mWebView.loadUrl(url);

        // Same padding as the login screen: the status-bar inset at the top of the bar and the
        // navigation inset below the WebView container.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.top_bar_layout).setPadding(0, systemInsets.top, 0, 0);
            view.findViewById(R.id.webview_container).setPadding(0, 0, 0, systemInsets.bottom);
            return insets;
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The WebView is resumed with onStart and paused with onStop.
        mWebView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebView.onPause();
    }

    @Override
    protected void populateArguments(Bundle arguments) {
        restoreState(arguments);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveState(Bundle outState) {
    }
}
