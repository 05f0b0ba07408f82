package tv.melsadex.sdk.combinedsdk.adplacement.config;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The interstitial's settings from the widget: positive times kept, others back to 1 h cache and 5 s fill timeout. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialWidgetSettingsTest {

    private static InterstitialWidgetSettings read(String json) throws Exception {
        return InterstitialWidgetSettings.Companion.fromJson(new JSONObject(json));
    }

    @Test
    public void settingsFallBackToTheirDefaults() throws Exception {
        assertEquals(new InterstitialWidgetSettings(120, 8, true), read("{\"inAppInterstitialAdCacheTTLSeconds\":120,"
                + "\"inAppInterstitialFillTimeoutSeconds\":\"8\",\"inAppInterstitialCloseAdAfterClick\":true}"));
        assertEquals(new InterstitialWidgetSettings(3600, 5, false), read("{}"));
        assertEquals(new InterstitialWidgetSettings(3600, 5, false), read("{\"inAppInterstitialAdCacheTTLSeconds\":0,"
                + "\"inAppInterstitialFillTimeoutSeconds\":\"soon\",\"inAppInterstitialCloseAdAfterClick\":\"yes\"}"));
        assertEquals(new InterstitialWidgetSettings(3600, 5, false), read("{\"inAppInterstitialAdCacheTTLSeconds\":-30}"));
    }
}
