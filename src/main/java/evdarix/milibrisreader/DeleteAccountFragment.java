/*
 * Shows an in-app web page for deleting the user's account, inside a screen with a close button
 * and a top bar. onCreateView builds the page URL and a confirmation URL from
 * AppConstants.connectBaseUrl, the app id and the OAuth scheme. It hands them, with the bare
 * redirect URL, to an AccountWebViewClient and then loads the page. onStart and onStop resume and
 * pause the WebView, so webView must already be set by onCreateView.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import fr.fentefen.lefigarov3.R;

import java.util.WeakHashMap;

public class DeleteAccountFragment extends BaseFragment implements View.OnClickListener {
    public WebView webView;

    @Override // evdarix.milibrisreader.BaseFragment
    public final void readArguments(Bundle bundle) {
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment returns the view and its container attaches
        // it.
        View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_login_webview, viewGroup, false);
        root.findViewById(R.id.close).setOnClickListener(this);
        this.webView = (WebView) root.findViewById(R.id.webview);
        // JavaScript is on so the page's scripts can run.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebChromeClient(new WebChromeClient());
        String connectBaseUrl = AppConstants.connectBaseUrl;
        // With base B, app id A and scheme S, this gives
        // "Bdelete-account?client=A&redirect_uri=Sdelete-account".
        String removeAccountUrl = connectBaseUrl + "delete-account?client=" + AppConfig.getAppId() + "&redirect_uri=" + AppConfig.getOauthScheme() + "delete-account";
        String confirmRedirectionUrl = connectBaseUrl + "delete-account/confirm?client=" + AppConfig.getAppId() + "&redirect_uri=" + AppConfig.getOauthScheme() + "delete-account";
        // Equals the redirect_uri value in both URLs above, so the client can spot the return to
        // the app.
        String redirectionUrl = AppConfig.getOauthScheme().concat("delete-account");
        this.webView.setWebViewClient(new AccountWebViewClient(this, redirectionUrl, removeAccountUrl, confirmRedirectionUrl));
        // The client is set first, so this first load already goes through AccountWebViewClient.
        this.webView.loadUrl(removeAccountUrl);
        View topBar = root.findViewById(R.id.top_bar_layout);
        TopBarInsetsListener insetsListener = new TopBarInsetsListener(root, 0);
        WeakHashMap views = ViewRegistry.views;
        // The listener is built on the root view but attached to the top bar, so inset changes on
        // the top bar reach it.
        InsetsCompat.setOnApplyWindowInsetsListener(topBar, insetsListener);
        return root;
    }

    @Override // evdarix.milibrisreader.BaseFragment
    public final void restoreState(Bundle bundle) {
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        // Pairs with onPause in onStop, so the page only runs while the fragment is started.
        this.webView.onResume();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        super.onStop();
        this.webView.onPause();
    }

    @Override // evdarix.milibrisreader.BaseFragment
    public final void restoreViewState(Bundle bundle) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the close button is handled; a click on any other view does nothing.
        if (view.getId() == R.id.close) {
            getActivity().finish();
        }
    }
}
