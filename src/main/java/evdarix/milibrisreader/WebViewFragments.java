package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.ui.fragments.WebViewFragment;

/**
 * Makes the in-app web page screen; hands on to {@link WebViewFragment#newInstance}.
 */
public final class WebViewFragments {
    private WebViewFragments() {
    }

    public static WebViewFragment newInstance(String url, String type, String data) {
        return WebViewFragment.newInstance(url, type, data);
    }
}
