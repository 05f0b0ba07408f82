package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdarix.onereader.data.DisplayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/** Guards the reader's HTTP cacheability rule and its loading tint per display mode. */
@RunWith(RobolectricTestRunner.class)
public class ReaderUtilsTest {
    private static final HttpUrl URL = HttpUrl.get("http://localhost/issue.json");

    private static HttpResponse response(int code, String... headers) {
        Response.Builder b = new Response.Builder().request(new Request.Builder().url(URL).build())
                .protocol(Protocol.HTTP_1_1).code(code).message("m");
        for (int i = 0; i < headers.length; i += 2) {
            b.addHeader(headers[i], headers[i + 1]);
        }
        return new HttpResponse(b.build());
    }

    private static InterstitialAd request(String... headers) {
        return new InterstitialAd(URL, "GET", new Keyer(headers), null, null);
    }

    @Test
    public void onlyListedStatusesAndRedirectsWithFreshnessAreCacheableUnlessNoStore() {
        assertTrue(ReaderUtils.isCacheableResponse(response(200), request()));
        assertTrue(ReaderUtils.isCacheableResponse(response(404), request()));
        assertFalse(ReaderUtils.isCacheableResponse(response(500), request()));
        assertFalse(ReaderUtils.isCacheableResponse(response(302), request()));
        assertTrue(ReaderUtils.isCacheableResponse(response(307, "Cache-Control", "max-age=60"), request()));
        assertTrue(ReaderUtils.isCacheableResponse(response(302, "Expires", "Thu, 01 Jan 2037 00:00:00 GMT"), request()));
        assertFalse(ReaderUtils.isCacheableResponse(response(200, "Cache-Control", "no-store"), request()));
        InterstitialAd noStore = request("Cache-Control", "no-store");
        assertFalse(ReaderUtils.isCacheableResponse(response(200), noStore));
        assertFalse(ReaderUtils.isCacheableResponse(response(200), noStore));
    }

    @Test
    public void loadingColorFollowsDisplayMode() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0xFF1F5F9E, ReaderUtils.getLoadingColor(DisplayMode.LIGHT, context).getDefaultColor());
        assertEquals(0xFF1F5F9E, ReaderUtils.getLoadingColor(DisplayMode.AUTO, context).getDefaultColor());
        assertEquals(0xFF8AB4F8, ReaderUtils.getLoadingColor(DisplayMode.DARK, context).getDefaultColor());
    }
}
