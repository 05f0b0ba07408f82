package com.callara.displaysdk.adadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController;
import com.callara.displaysdk.adprovider.SASAdResponseParserImpl;
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController;
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager;
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo;
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil;
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfo;
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfo;
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentity;
import com.callara.displaysdk.exception.SASAdLoadingException;
import com.callara.displaysdk.model.SASAd;
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories;
import com.callara.displaysdk.model.SASAdInfo;
import com.callara.displaysdk.model.SASContextInfo;
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager;
import com.callara.displaysdk.util.SASLibraryInfo;
import com.callara.displaysdk.vast.SASVastErrorHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing the ad to show: ads tried in order, the first whose adapter loads wins, every failure reported. */
@RunWith(RobolectricTestRunner.class)
public class SASAdAdapterSelectorImplTest {

    static final List<String> loaded = new ArrayList<>();

    /** A banner adapter that loads any ad but those whose insertion id starts with "bad" (or "cancel": the load is cancelled). */
    public static class TestBannerAdapter implements SASBannerAdapter {
        @Override public SASAdInfo getAdInfo() { return null; }
        @Override public void onAdLifecycleConfigured(SASAdLifecycleController controller) { }
        @Override public void onDestroy() { }
        @Override public View getBannerView() { return null; }
        @Override public void onRuntimeInfoChange(Map<String, ?> info) { }

        @Override
        public Object loadAd(Context context, SASAd ad, SASRemoteLoggerManager remoteLoggerManager,
                SCSOpenMeasurementManager openMeasurementManager, SCSCustomerFeedbackController customerFeedbackController,
                SASContextInfo contextInfo, SASAdAdapterCustomizationFactories factories, Continuation<? super Unit> continuation) {
            if (ad.getInsertionId().startsWith("cancel")) {
                throw new CancellationException("left the screen");
            }
            if (ad.getInsertionId().startsWith("bad")) {
                throw new IllegalStateException("refused " + ad.getInsertionId());
            }
            loaded.add(ad.getInsertionId());
            return Unit.INSTANCE;
        }
    }

    private static final String ADAPTER = TestBannerAdapter.class.getName();
    private final List<String> logged = new ArrayList<>();
    private final List<String> vastErrors = new ArrayList<>();

    private <T> T proxy(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            calls.add(method.getName() + (type == SASVastErrorHandler.class ? " " + args[0] : ""));
            return null;
        }));
    }

    private SASAdAdapterSelectorResponse<SASBannerAdapter> select(String mediationAds, String mainId) throws Exception {
        loaded.clear();
        Context context = RuntimeEnvironment.getApplication();
        SASRemoteLoggerManager logger = proxy(SASRemoteLoggerManager.class, logged);
        List<SASAd> ads = new SASAdResponseParserImpl().parseResponse("{\"mediationAds\":[" + mediationAds + "],"
                + "\"ad\":{\"androidAdapterClassName\":\"" + ADAPTER + "\",\"native\":{\"vastMarkup\":\"<VAST/>\"},"
                + "\"extraParameters\":{\"insertionId\":\"" + mainId + "\"}}}", logger, false).getAds();
        SASContextInfo contextInfo = new SASContextInfo(SASLibraryInfo.INSTANCE, SCSLibraryInfo.getSharedInstance(),
                SCSDeviceInfo.INSTANCE, new SCSIdentity(context, null), SCSAppUtil.getSharedInstance(context),
                SCSNetworkInfo.NetworkType.NETWORK_CONNECTION_TYPE_WIFI);
        SASAdAdapterSelectorImpl selector = new SASAdAdapterSelectorImpl(context,
                remoteLogger -> proxy(SASVastErrorHandler.class, vastErrors));
        logged.clear();
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> selector.selectAdapter(
                SASBannerAdapter.class, ads, logger, SCSOpenMeasurementManager.getInstance(),
                proxy(SCSCustomerFeedbackController.class, new ArrayList<>()), contextInfo, null, continuation));
    }

    @Test
    public void theFirstAdWhoseAdapterLoadsIsChosen() throws Exception {
        SASAdAdapterSelectorResponse<SASBannerAdapter> response = select("{\"androidAdapterClassName\":\"" + ADAPTER
                + "\",\"insertionId\":\"m1\",\"impUrl\":\"http://localhost/imp\"}", "main");
        assertTrue(response.getSelectedAdapter() instanceof TestBannerAdapter);
        assertEquals("m1", response.getSelectedAd().getInsertionId());
        assertEquals(response.getSelectedAd().getImpressionPixelUrls(), response.getSelectedBaseAd().getImpressionPixelUrls());
        assertEquals(List.of("m1"), loaded);
    }

    @Test
    public void missingWrongOrFailingAdaptersAreSkippedAndReported() throws Exception {
        String failing = "{\"androidAdapterClassName\":\"no.such.Adapter\",\"insertionId\":\"gone\"},"
                + "{\"androidAdapterClassName\":\"java.lang.String\",\"insertionId\":\"string\"},"
                + "{\"androidAdapterClassName\":\"" + ADAPTER + "\",\"insertionId\":\"bad1\"}";
        assertEquals("main", select(failing, "main").getSelectedAd().getInsertionId());
        assertEquals(List.of("main"), loaded);
        assertEquals(3, logged.stream().filter("logInvalidAdAdapterError"::equals).count());
        assertEquals(List.of(), vastErrors);

        SASAdLoadingException failure = assertThrows(SASAdLoadingException.class, () -> select(failing, "bad-main"));
        assertTrue(failure.getMessage(), failure.getMessage().contains("- insertion id gone:")
                && failure.getMessage().contains("- insertion id string:") && failure.getMessage().contains("- insertion id bad-main:"));
        assertEquals(List.of("fireError VAST_LINEAR_ERROR_GENERAL"), vastErrors);
    }

    @Test
    public void aCancelledLoadStopsTheSelection() {
        assertThrows(CancellationException.class, () -> select("{\"androidAdapterClassName\":\"" + ADAPTER
                + "\",\"insertionId\":\"cancel1\"}", "main"));
        assertEquals(List.of(), loaded);
        assertFalse(logged.toString(), logged.contains("logInvalidAdAdapterError"));
    }
}
