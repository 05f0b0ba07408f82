package com.callara.displaysdk.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callara.displaysdk.adloading.SASAdLoadingManager;
import com.callara.displaysdk.adprovider.SASAdResponseParserImpl;
import com.callara.displaysdk.exception.SASException;
import com.callara.displaysdk.model.SASAd;
import com.callara.displaysdk.model.SASAdFormatType;
import com.callara.displaysdk.model.SASAdPlacement;
import com.callara.displaysdk.model.SASAdResponse;
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager;
import com.callara.displaysdk.util.SASConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A bidding load: the first ad's price read into a bidding response for the listener, failures typed, a second load refused while one runs. */
@RunWith(RobolectricTestRunner.class)
public class SASBiddingManagerTest {

    private final SASAdPlacement placement = new SASAdPlacement(11, 22, 33, null);
    private final List<Object> formatsAsked = new ArrayList<>();
    private Object answer;
    private Object result;
    private CountDownLatch release = new CountDownLatch(0);

    private <T> T proxy(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getName().equals("loadBiddingAd")) {
                formatsAsked.add(args[1]);
                release.await(5, TimeUnit.SECONDS);
                if (answer instanceof Exception) {
                    throw (Exception) answer;
                }
                return answer;
            }
            return m.getName().equals("equals") ? Boolean.FALSE : m.getName().equals("hashCode") ? 0 : null;
        }));
    }

    private SASAd ad(String bidding) {
        return new SASAdResponseParserImpl().parseResponse("{\"ad\":{\"androidAdapterClassName\":\"a.Adapter\"" + bidding + "}}",
                proxy(SASRemoteLoggerManager.class), false).getAds().get(0);
    }

    private Object load() throws Exception {
        SASConfiguration.INSTANCE.configure(RuntimeEnvironment.getApplication());
        SASBiddingManager manager = new SASBiddingManager(RuntimeEnvironment.getApplication(), placement,
                SASBiddingAdFormatType.BANNER, SASBiddingCurrency.EUR,
                (info, lifecycle, logger) -> proxy(SASAdLoadingManager.class),
                (format, info, config) -> proxy(SASRemoteLoggerManager.class), () -> 1234L);
        manager.setBiddingManagerListener(new SASBiddingManager.BiddingManagerListener() {
            @Override
            public void onBiddingManagerAdLoaded(SASBiddingAdResponse response) {
                result = response;
            }

            @Override
            public void onBiddingManagerAdFailedToLoad(SASException e) {
                result = e;
            }
        });
        result = null;
        manager.loadAd();
        if (release.getCount() > 0) {
            manager.loadAd();
            release.countDown();
        }
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void theFirstAdsPriceBecomesTheBiddingResponse() throws Exception {
        SASAd first = ad(",\"bidding\":{\"price\":{\"cpm\":2.5,\"currency\":\"usd\"}}");
        answer = new SASAdResponse(List.of(first, ad("")), "http://localhost/noad");
        SASBiddingAdResponse response = (SASBiddingAdResponse) load();
        assertEquals(new SASBiddingAdPrice(2.5, SASBiddingCurrency.USD), response.getPrice());
        assertSame(placement, response.getAdPlacement());
        assertEquals(SASBiddingAdFormatType.BANNER, response.getFormatType());
        assertEquals(1234L, field(response, "creationDate"));
        assertEquals(new SASAdResponse(List.of(first), null), field(response, "adResponse"));
        assertEquals(List.of(List.of(SASAdFormatType.BANNER)), formatsAsked);
    }

    @Test
    public void anAdWithoutAValidPriceOrAFailedLoadIsReportedAsFailure() throws Exception {
        answer = new SASAdResponse(List.of(ad("")), null);
        assertEquals(SASException.Type.AD_LOADING_ERROR, ((SASException) load()).getType());
        answer = new SASAdResponse(List.of(ad(",\"bidding\":{\"price\":{\"cpm\":1,\"currency\":\"XYZ\"}}")), null);
        assertEquals(SASException.Type.AD_LOADING_ERROR, ((SASException) load()).getType());
        answer = new SASAdResponse(List.of(), null);
        assertEquals(SASException.Type.AD_LOADING_ERROR, ((SASException) load()).getType());
        answer = new SASException(SASException.Type.NO_AD);
        assertEquals(SASException.Type.NO_AD, ((SASException) load()).getType());
    }

    @Test
    public void aLoadStartedWhileOneRunsFailsAsPending() throws Exception {
        release = new CountDownLatch(1);
        answer = new SASAdResponse(List.of(ad(",\"bidding\":{\"price\":{\"cpm\":1,\"currency\":\"EUR\"}}")), null);
        assertEquals(SASException.Type.PENDING_AD_LOADING, ((SASException) load()).getType());
    }
}
