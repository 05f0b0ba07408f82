package com.callara.displaysdk.adloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.callara.displaysdk.adadapter.SASAdAdapter;
import com.callara.displaysdk.adadapter.SASAdAdapterSelector;
import com.callara.displaysdk.adadapter.SASAdAdapterSelectorResponse;
import com.callara.displaysdk.adadapter.SASBannerAdapter;
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController;
import com.callara.displaysdk.adprovider.SASAdProvider;
import com.callara.displaysdk.adprovider.SASAdResponseParserImpl;
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController;
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.SCSCustomerFeedbackRemoteLogger;
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager;
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo;
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface;
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil;
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfo;
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfo;
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentity;
import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManager;
import com.callara.displaysdk.exception.SASAdCallTimeoutException;
import com.callara.displaysdk.exception.SASAdLoadingException;
import com.callara.displaysdk.exception.SASException;
import com.callara.displaysdk.exception.SASNoAdException;
import com.callara.displaysdk.model.SASAd;
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories;
import com.callara.displaysdk.model.SASAdFormatType;
import com.callara.displaysdk.model.SASAdPlacement;
import com.callara.displaysdk.model.SASAdResponse;
import com.callara.displaysdk.model.SASBaseAd;
import com.callara.displaysdk.model.SASContextInfo;
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfig;
import com.callara.displaysdk.remoteconfig.SASRemoteConfigManager;
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager;
import com.callara.displaysdk.util.SASConfiguration;
import com.callara.displaysdk.util.SASLibraryInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Loading an ad: config, ad call and adapter in turn, failures typed, the no-ad pixel fired only when loading fails. */
@RunWith(RobolectricTestRunner.class)
public class SASAdLoadingManagerImplTest {

    private final List<String> calls = new ArrayList<>();
    private final List<String> pixels = new ArrayList<>();
    private Exception providerFailure;
    private Exception selectorFailure;
    private SASBannerAdapter adapter;

    private <T> T proxy(Class<T> type, Object answer) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? p == args[0] : System.identityHashCode(p);
            }
            calls.add(type.getSimpleName() + "." + method.getName());
            if (type == SCSPixelManagerInterface.class) {
                pixels.add((String) args[0]);
            }
            return answer;
        }));
    }

    /** Throws a checked exception from a Kotlin interface method, as Kotlin code may. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> Object sneaky(Throwable e) throws E {
        throw (E) e;
    }

    private SASBannerAdapter load(String noAdUrl) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SASConfiguration.INSTANCE.configure(context);
        SASRemoteLoggerManager logger = proxy(SASRemoteLoggerManager.class, null);
        SASAd ad = new SASAdResponseParserImpl().parseResponse("{\"ad\":{\"androidAdapterClassName\":\"a.Adapter\"}}",
                logger, false).getAds().get(0);
        adapter = proxy(SASBannerAdapter.class, null);
        SCSRemoteConfig remoteConfig = new SCSRemoteConfig(3600, null, new SCSRemoteConfig.SmartConfig(1, "http://localhost:1",
                new SCSRemoteConfig.SmartConfig.AdCallParameters(Map.of(), Map.of()), 0, ""), null, 1, "");
        SASAdProvider provider = new SASAdProvider() {
            @Override
            public Object requestAds(SASAdPlacement placement, SCSRemoteConfig config, List<? extends SASAdFormatType> types,
                    SASRemoteLoggerManager remoteLogger, SCSLocationManager location, SASDigitalServiceActConfig dsa,
                    Continuation<? super SASAdResponse> continuation) {
                return providerFailure != null ? sneaky(providerFailure) : new SASAdResponse(List.of(ad), noAdUrl);
            }
        };
        SASAdAdapterSelector selector = new SASAdAdapterSelector() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends SASAdAdapter> Object selectAdapter(Class<T> type, List<SASAd> ads, SASRemoteLoggerManager remoteLogger,
                    SCSOpenMeasurementManager om, SCSCustomerFeedbackController feedback, SASContextInfo info,
                    SASAdAdapterCustomizationFactories factories, Continuation<? super SASAdAdapterSelectorResponse<T>> continuation) {
                return selectorFailure != null ? sneaky(selectorFailure)
                        : new SASAdAdapterSelectorResponse<>((T) adapter, ad, SASBaseAd.Companion.createBaseAd(ad));
            }
        };
        SASContextInfo contextInfo = new SASContextInfo(SASLibraryInfo.INSTANCE, SCSLibraryInfo.getSharedInstance(),
                SCSDeviceInfo.INSTANCE, new SCSIdentity(context, null), SCSAppUtil.getSharedInstance(context),
                SCSNetworkInfo.NetworkType.NETWORK_CONNECTION_TYPE_WIFI);
        SASAdLoadingManagerImpl manager = new SASAdLoadingManagerImpl(provider, selector,
                proxy(SASAdLifecycleController.class, null), proxy(SASRemoteConfigManager.class, remoteConfig), logger,
                SCSOpenMeasurementManager.getInstance(), proxy(SCSCustomerFeedbackRemoteLogger.class, null),
                proxy(SCSCustomerFeedbackController.class, null), contextInfo, SASConfiguration.INSTANCE,
                proxy(SCSLocationManager.class, null), proxy(SCSPixelManagerInterface.class, null));
        calls.clear();
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> manager.loadAd(
                new SASAdPlacement(11, 22, 33, null), SASBannerAdapter.class, List.of(), null, continuation));
    }

    @Test
    public void theSelectedAdapterIsLoadedAndItsLifecycleStarted() throws Exception {
        assertSame(load("http://localhost/noad"), adapter);
        assertTrue(calls.toString(), calls.indexOf("SASAdLifecycleController.configure")
                < calls.indexOf("SASBannerAdapter.onAdLifecycleConfigured"));
        assertTrue(calls.toString(), calls.indexOf("SASBannerAdapter.onAdLifecycleConfigured")
                < calls.indexOf("SASAdLifecycleController.onAdLoaded"));
        assertTrue(calls.contains("SASRemoteLoggerManager.logAdLoadingSuccess"));
        assertEquals(List.of(), pixels);
    }

    private SASException.Type failure() {
        return assertThrows(SASException.class, () -> load("http://localhost/noad")).getType();
    }

    @Test
    public void failuresAreTypedAndFireTheNoAdPixelOnceTheAnswerNamedOne() {
        selectorFailure = new SASAdLoadingException("no adapter", null);
        assertEquals(SASException.Type.AD_LOADING_ERROR, failure());
        assertEquals(List.of("http://localhost/noad"), pixels);

        selectorFailure = null;
        pixels.clear();
        providerFailure = new SASNoAdException("none", null);
        assertEquals(SASException.Type.NO_AD, failure());
        providerFailure = new SASAdCallTimeoutException("late", null);
        assertEquals(SASException.Type.TIMEOUT, failure());
        assertEquals(List.of(), pixels);
    }
}
