package com.callara.displaysdk.adprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.callara.displaysdk.exception.SASInvalidAdException;
import com.callara.displaysdk.exception.SASJSONException;
import com.callara.displaysdk.model.SASAd;
import com.callara.displaysdk.model.SASAdResponse;
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad server's answer read into ads: mediation ads first, the main ad last, failures reported. */
@RunWith(RobolectricTestRunner.class)
public class SASAdResponseParserImplTest {

    private final List<String> logged = new ArrayList<>();
    private final SASRemoteLoggerManager logger = (SASRemoteLoggerManager) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{SASRemoteLoggerManager.class},
            (proxy, method, args) -> {
                logged.add(method.getName());
                return null;
            });
    private final SASAdResponseParserImpl parser = new SASAdResponseParserImpl();

    @Test
    public void mediationAdsComeFirstAndTheMainAdLast() {
        SASAdResponse response = parser.parseResponse("{\"noAdUrl\":\"http://localhost/noad\","
                + "\"mediationAds\":[{\"androidAdapterClassName\":\"m.Adapter\",\"sdkName\":\"net\"}, 3],"
                + "\"ad\":{\"androidAdapterClassName\":\"main.Adapter\",\"closeAppearanceDelay\":5,\"duration\":4}}",
                logger, false);

        List<SASAd> ads = response.getAds();
        assertEquals(2, ads.size());
        assertEquals("m.Adapter", ads.get(0).getAndroidAdapterClassName());
        assertEquals("main.Adapter", ads.get(1).getAndroidAdapterClassName());
        assertEquals(Integer.valueOf(5000), ads.get(1).getCloseButtonAppearanceDelay());
        assertEquals(Integer.valueOf(4000), ads.get(1).getInterstitialDuration());
        assertNull(response.getNoAdUrl());
    }

    @Test
    public void brokenJsonIsReportedAndAnAnswerWithoutAdsIsInvalid() {
        assertThrows(SASJSONException.class, () -> parser.parseResponse("{ad:", logger, false));
        assertEquals(List.of("logJsonParsingError"), logged);
        assertThrows(SASInvalidAdException.class, () -> parser.parseResponse("{\"noAdUrl\":\"x\"}", logger, false));
    }
}
