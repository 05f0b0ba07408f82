/*
 * Static bridges from a platform WebView to its support-library provider interface.
 * Message-listener registration and the variations header work only when the matching
 * WebViewFeatures flag reports support; otherwise they throw its unsupported exception.
 * getProvider wraps the factory-created boundary for a WebView and, when caching is supported,
 * reuses one wrapper per WebView. getCurrentWebViewPackage reports the package that currently
 * supplies WebView.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebViewCompat {

    /**
     * Weak keys let a cached wrapper be dropped once its WebView is no longer strongly referenced
     * elsewhere.
     */
    public static final WeakHashMap providerCache;

    static {
        Uri.parse("*");
        Uri.parse("");
        providerCache = new WeakHashMap();
    }


    public static void addWebMessageListener(WebView webview, String obj, Set set, WebMessageListener callback) {
        if (WebViewFeatures.messageListenerFeature.isSupported()) {
            ProviderWrapper wrapper = getProvider(webview);
            // Each element of the set must be a String, because toArray into a String[] throws
            // ArrayStoreException otherwise.
            String[] allowedOriginRules = (String[]) set.toArray(new String[0]);
            WebViewProviderBoundaryInterface boundaryInterface = wrapper.boundaryInterface;
            // The callback reaches the provider wrapped first in a CallbackAdapter with the extra
            // argument 0, then in a BoundaryListener.
            boundaryInterface.addWebMessageListener(obj, allowedOriginRules, new BoundaryListener(new CallbackAdapter(callback, 0)));
            return;
        }
        throw WebViewFeatures.unsupportedException();
    }

    public static PackageInfo getCurrentWebViewPackage(Context context) {
        // The public lookup exists from API 26. Earlier versions, or a null result, fall through
        // to a reflective call on the hidden WebViewUpdateService.
        PackageInfo platformPackage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WebView.getCurrentWebViewPackage() : null;
        if (platformPackage != null) {
            return platformPackage;
        }
        // Any reflection failure, or a package name the PackageManager does not know, ends in null
        // rather than an exception.
        try {
            String currentWebViewName = (String) Class.forName("android.webkit.WebViewUpdateService").getMethod("getCurrentWebViewPackageName", new Class[0]).invoke(null, new Object[0]);
            if (currentWebViewName == null) {
                return null;
            }
            PackageManager pm = context.getPackageManager();
            try {
                return pm.getPackageInfo(currentWebViewName, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
        }
        return null;
    }

    public static ProviderWrapper getProvider(WebView webView) {
        if (WebViewFeatures.providerCacheFeature.isSupported()) {
            WeakHashMap weakHashMap = providerCache;
            ProviderWrapper providerWrapper = (ProviderWrapper) weakHashMap.get(webView);
            if (providerWrapper == null) {
                ProviderWrapper providerWrapper2 = new ProviderWrapper(WebViewProviderFactoryHolder.factory.createWebView(webView));
                weakHashMap.put(webView, providerWrapper2);
                return providerWrapper2;
            }
            return providerWrapper;
        }
        // Without cache support, each call creates a new wrapper, so separate add and remove calls
        // work through separate wrappers over the same WebView.
        return new ProviderWrapper(WebViewProviderFactoryHolder.factory.createWebView(webView));
    }

    public static String getVariationsHeader2() {
        if (WebViewFeatures.variationsHeaderFeature.isSupported()) {
            return WebViewProviderFactoryHolder.factory.getStatics().getVariationsHeader();
        }
        throw WebViewFeatures.unsupportedException();
    }

    public static void removeWebMessageListener(WebView webview, String str) {
        if (WebViewFeatures.messageListenerFeature.isSupported()) {
            ProviderWrapper wrapper = getProvider(webview);
            wrapper.boundaryInterface.removeWebMessageListener(str);
        } else {
            throw WebViewFeatures.unsupportedException();
        }
    }

}
