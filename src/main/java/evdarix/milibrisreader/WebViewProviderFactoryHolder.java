package evdarix.milibrisreader;

import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebViewProviderFactory;

/**
 * Holds the WebView support library's provider factory, loaded once from the installed WebView.
 */
public final class WebViewProviderFactoryHolder {
    public static final WebViewProviderFactory factory = WebViewGlueCommunicator.getFactory();
    public static final WebViewProviderFactory instance = factory;

    private WebViewProviderFactoryHolder() {
    }
}
