package evdarix.milibrisreader;

import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.ConditionallySupportedFeature;
import androidx.webkit.internal.WebViewFeatureInternal;

/** Which WebView features the installed WebView supports, handed on to AndroidX WebKit. */
public final class WebViewFeatures {
    public static final ApiFeature DARKENING_FEATURE = WebViewFeatureInternal.ALGORITHMIC_DARKENING;
    public static final ApiFeature messageListenerFeature = WebViewFeatureInternal.WEB_MESSAGE_LISTENER;
    public static final ApiFeature variationsHeaderFeature = WebViewFeatureInternal.GET_VARIATIONS_HEADER;
    public static final ApiFeature multiProcess = WebViewFeatureInternal.MULTI_PROCESS;
    public static final ApiFeature PROFILE_STORAGE = WebViewFeatureInternal.MULTI_PROFILE;
    /** WebView's "CACHE_PROVIDER" feature, which this AndroidX WebKit has no constant for: asked of the WebView itself. */
    public static final ConditionallySupportedFeature providerCacheFeature = new ConditionallySupportedFeature() {
        @Override
        public String getPublicFeatureName() {
            return "CACHE_PROVIDER";
        }

        @Override
        public boolean isSupported() {
            return ApiFeature.getWebViewApkFeaturesForTesting().contains("CACHE_PROVIDER");
        }
    };

    private WebViewFeatures() {
    }

    /** Whether the feature of that public name (a WebViewFeature constant) is supported. */
    public static boolean isSupported(String feature) {
        return WebViewFeatureInternal.isSupported(feature);
    }

    public static boolean isFeatureSupported(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }

    public static boolean isEnabled(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }

    /** The exception a call to an unsupported feature fails with. */
    public static UnsupportedOperationException unsupportedOperation() {
        return WebViewFeatureInternal.getUnsupportedOperationException();
    }

    public static UnsupportedOperationException unsupportedException() {
        return unsupportedOperation();
    }

    public static UnsupportedOperationException unsupported() {
        return unsupportedOperation();
    }
}
