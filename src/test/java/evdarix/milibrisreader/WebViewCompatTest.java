package evdarix.milibrisreader;

import static org.junit.Assert.assertNotSame;

import android.content.pm.PackageInfo;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The WebView package lookup on a platform older than the static lookup (API 26). */
@RunWith(RobolectricTestRunner.class)
public class WebViewCompatTest {
    @Test
    public void belowApi26TheStaticLookupIsNotCalled() {
        PackageInfo platformPackage = new PackageInfo();
        ShadowWebView.setCurrentWebViewPackage(platformPackage);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            assertNotSame(platformPackage, WebViewCompat.getCurrentWebViewPackage(RuntimeEnvironment.getApplication()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
