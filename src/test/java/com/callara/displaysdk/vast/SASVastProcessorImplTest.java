package com.callara.displaysdk.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.callara.displaysdk.adprovider.SASAdResponseParserImpl;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastManager;
import com.callara.displaysdk.model.SASAd;
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager;
import com.callara.displaysdk.util.SASLibraryInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video ads completed from their VAST: media and pixels added, skip delay from the VAST, ads without media dropped. */
@RunWith(RobolectricTestRunner.class)
public class SASVastProcessorImplTest {

    private final SASRemoteLoggerManager logger = (SASRemoteLoggerManager) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{SASRemoteLoggerManager.class}, (proxy, method, args) -> null);
    private final List<String> downloaded = new ArrayList<>();

    private static String vast(String skipOffset, String mimeType) {
        return "<VAST version=\"3.0\"><Ad><InLine><Impression>http://localhost/vast-imp</Impression><Creatives><Creative>"
                + "<Linear" + (skipOffset == null ? "" : " skipoffset=\"" + skipOffset + "\"") + "><Duration>00:00:10</Duration>"
                + "<MediaFiles><MediaFile type=\"" + mimeType + "\" delivery=\"progressive\" width=\"640\" height=\"360\">"
                + "http://localhost/v.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private SASAd ad(String id, String nativeNode) {
        return new SASAdResponseParserImpl().parseResponse("{\"ad\":{\"androidAdapterClassName\":\"a.Adapter\","
                + "\"impUrl\":\"http://localhost/own-imp\",\"extraParameters\":{\"insertionId\":\"" + id + "\"},"
                + "\"native\":" + nativeNode + "}}", logger, false).getAds().get(0);
    }

    private static String quoted(String text) {
        return "\"" + text.replace("\"", "\\\"") + "\"";
    }

    private List<SASAd> process(SASAd... ads) throws Exception {
        SASVastProcessorImpl processor = new SASVastProcessorImpl(null, 5000, SASLibraryInfo.INSTANCE,
                (markup, remoteLogger) -> new SCSVastManager.Builder(markup).vastErrorRemoteLogger(remoteLogger).build(),
                (url, continuation) -> {
                    downloaded.add(url);
                    return vast("00:00:05", "video/mp4");
                });
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> processor.processAdsIfNeeded(List.of(ads), logger, continuation));
    }

    @Test
    public void vastAdsAreCompletedAndThoseWithoutPlayableMediaDropped() throws Exception {
        List<SASAd> ads = process(ad("plain", "{}"), ad("url", "{\"vastUrl\":\"http://localhost/vast.xml\"}"),
                ad("flash", "{\"vastMarkup\":" + quoted(vast(null, "application/x-shockwave-flash")) + "}"));
        assertEquals(List.of("http://localhost/vast.xml"), downloaded);
        assertEquals(2, ads.size());
        assertEquals("plain", ads.get(0).getInsertionId());
        assertNull(ads.get(0).getMediaUrl());
        SASAd fromUrl = ads.get(1);
        assertEquals("http://localhost/v.mp4", fromUrl.getMediaUrl());
        assertEquals(List.of("http://localhost/own-imp", "http://localhost/vast-imp"), fromUrl.getImpressionPixelUrls());
        assertEquals(vast("00:00:05", "video/mp4"), fromUrl.getVastMarkup());
        assertEquals(Integer.valueOf(640), fromUrl.getPortraitWidth());
    }

    @Test
    public void skipPolicyTwoTakesTheSkipDelayFromTheVast() throws Exception {
        List<SASAd> ads = process(
                ad("seconds", "{\"skipPolicy\":2,\"vastMarkup\":" + quoted(vast("00:00:05", "video/mp4")) + "}"),
                ad("percent", "{\"skipPolicy\":2,\"vastMarkup\":" + quoted(vast("25%", "video/mp4")) + "}"),
                ad("none", "{\"skipPolicy\":2,\"vastMarkup\":" + quoted(vast(null, "video/mp4")) + "}"),
                ad("kept", "{\"skipPolicy\":1,\"vastMarkup\":" + quoted(vast("00:00:05", "video/mp4")) + "}"));
        assertEquals(List.of(), downloaded);
        assertEquals(Integer.valueOf(5000), ads.get(0).getCloseButtonAppearanceDelay());
        assertEquals(Integer.valueOf(0), ads.get(0).getSkipPolicy());
        assertEquals(Integer.valueOf(-25), ads.get(1).getCloseButtonAppearanceDelay());
        assertNull(ads.get(2).getCloseButtonAppearanceDelay());
        assertEquals(Integer.valueOf(1), ads.get(2).getSkipPolicy());
        assertNull(ads.get(3).getCloseButtonAppearanceDelay());
        assertEquals(Integer.valueOf(1), ads.get(3).getSkipPolicy());
    }
}
