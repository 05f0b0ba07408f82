/*
 * Shows an account web page in a WebView. The page URL carries the app id and a redirect URI built
 * from the OAuth scheme plus "pseudo", and a PseudoWebViewClient is given that redirect. The close
 * button finishes the hosting activity.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import fr.fentefen.lefigarov3.R;

import java.util.HashMap;
import java.util.WeakHashMap;

public class LoginWebViewFragment extends BaseFragment implements View.OnClickListener {

    public WebView webView;


    @Override
    public final void onStart() {
        super.onStart();

        // The WebView is resumed and paused with the fragment's start and stop.
        webView.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();

        webView.onPause();
    }

    @Override
    public final void onClick(View view) {

        switch (view.getId()) {

            case R.id.close:
                getActivity().finish();
                break;
        }
    }

    /**
     * No arguments or state are read or saved.
     */
    @Override
    public final void readArguments(Bundle bundle) {

    }

    @Override
    public final void saveState(Bundle bundle) {

    }

    @Override
    public final void restoreState(Bundle bundle) {

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LayoutInflater layoutInflaterWrapped = getActivity().getLayoutInflater();

        View view = layoutInflaterWrapped.inflate(R.layout.fragment_login_webview, viewGroup, false);

        view.findViewById(R.id.close).setOnClickListener(this);

        webView = (WebView) view.findViewById(R.id.webview);
        WebSettings webViewSettings = webView.getSettings();
        // JavaScript is turned on so the account page can run its scripts.
        webViewSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        boolean adsEnabled = AppConstants.adsEnabled;
        String scheme = AppConfig.getOauthScheme();
        // Throws NullPointerException if the OAuth scheme is null.
        scheme.getClass();

        String redirectUri = scheme.concat("pseudo");

        // The resulting URL has the form base + "pseudo?client=" + app id + "&redirect_uri=" +
        // scheme + "pseudo".
        final String uri = HashCombiner.indent("https://account.publisher.example/informations-personnelles/", "pseudo?client=")
                .append(AppConfig.getAppId()).append("&redirect_uri=").append(redirectUri).toString();

        webView.setWebViewClient(new PseudoWebViewClient(this, redirectUri));
        webView.loadUrl(uri);

        final View topBarLayout = view.findViewById(R.id.top_bar_layout);

        ViewRunnable insetsListener = new ViewRunnable(view, 5);
        WeakHashMap registry = ViewRegistry.views;
        // Applies window insets to the top bar through the ViewRunnable.
        InsetsHelper.attach(topBarLayout, insetsListener);

        return view;
    }
}
