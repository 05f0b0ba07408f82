/*
 * Each mode adds its own condition on top of the base support result.
 */
package evdarix.milibrisreader;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

import java.util.WeakHashMap;

/** A feature whose support check adds a mode-specific condition: a minimum WebView version, multi-process or multi-profile support.*/
public final class WebViewFeatureCheck extends FeatureBase {

    public final int mode;

    public WebViewFeatureCheck(String str, String str2, int i) {
        super(str, str2, 2);
        this.mode = i;
    }

    @Override
    public final boolean isSupported() {
        switch (this.mode) {
            case 0:
                if (super.isSupported()) {
                    WeakHashMap weakHashMap = WebViewCompat.providerCache;
                    PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
                    // Mode 0 also needs an installed WebView package whose long version code is at
                    // least 636700000; a missing package counts as unsupported and reaches the
                    // final return false.
                    if (webViewPackage == null || webViewPackage.getLongVersionCode() < 636700000) {
                        break;
                    }
                } else {
                    break;
                }
                return true;
            case 1:
                // Mode 1 returns false when the base check fails or MULTI_PROCESS is not enabled.
                // It throws when multiProcess itself is unsupported, and otherwise asks the
                // provider factory's statics whether multi-process is on.
                if (!super.isSupported() || !WebViewFeatures.isEnabled("MULTI_PROCESS")) {
                    return false;
                }
                WeakHashMap weakHashMap2 = WebViewCompat.providerCache;
                if (!WebViewFeatures.multiProcess.isSupported()) {
                    throw WebViewFeatures.unsupported();
                }
                return WebViewProviderFactoryHolder.factory.getStatics().isMultiProcessEnabled();
            default:
                // Any mode other than 0 and 1 checks MULTI_PROFILE first and only consults the
                // base check when it is enabled.
                return WebViewFeatures.isEnabled("MULTI_PROFILE") ? super.isSupported() : false;
        }
        return false;
    }
}
