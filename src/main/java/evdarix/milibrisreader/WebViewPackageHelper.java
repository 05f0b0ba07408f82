package evdarix.milibrisreader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

/**
 * Tells which WebView implementation the device uses, for error reports.
 */
public final class WebViewPackageHelper {
    private WebViewPackageHelper() {
    }

    /** The package of the current WebView provider, null where the system cannot tell. */
    public static PackageInfo currentPackage(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WebView.getCurrentWebViewPackage() : null;
    }
}
