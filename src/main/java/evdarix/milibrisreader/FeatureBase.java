package evdarix.milibrisreader;

import androidx.webkit.internal.WebViewGlueCommunicator;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * A WebView feature reached through the support library: supported when the installed WebView
 * lists its internal name. The kind tells which framework check applies (2: none).
 */
public abstract class FeatureBase {
    public final String publicFeatureName;
    public final String internalFeatureName;
    public final int kind;

    public FeatureBase(String publicFeatureName, String internalFeatureName, int kind) {
        this.publicFeatureName = publicFeatureName;
        this.internalFeatureName = internalFeatureName;
        this.kind = kind;
    }

    public boolean isSupported() {
        return BoundaryInterfaceReflectionUtil.containsFeature(
                WebViewGlueCommunicator.getFactory().getWebViewFeatures(), internalFeatureName);
    }
}
