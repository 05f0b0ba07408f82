package evdarix.milibrisreader;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * The support library's side of one WebView, reached through its boundary interface.
 */
public final class ProviderWrapper {
    public final WebViewProviderBoundaryInterface boundaryInterface;

    public ProviderWrapper(WebViewProviderBoundaryInterface boundaryInterface) {
        this.boundaryInterface = boundaryInterface;
    }
}
