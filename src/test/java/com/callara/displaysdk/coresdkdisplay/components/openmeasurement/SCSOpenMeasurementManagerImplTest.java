package com.callara.displaysdk.coresdkdisplay.components.openmeasurement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSOpenMeasurementRemoteLogger;
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerificationEvent;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerificationResource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A verification the player cannot run sends its "not executed" pixel with the "not supported" reason. */
@RunWith(RobolectricTestRunner.class)
public class SCSOpenMeasurementManagerImplTest {
    @Test
    public void unsupportedVerificationSendsReasonTwo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SCSOpenMeasurementManagerImpl manager = new SCSOpenMeasurementManagerImpl();
        manager.initialize(context, "1.0", "callara");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> pixels = new ArrayList<>();
        Field field = SCSOpenMeasurementManagerImpl.class.getDeclaredField("pixelManager");
        field.setAccessible(true);
        field.set(manager, (SCSPixelManagerInterface) (url, retryable) -> pixels.add(url));

        SCSVastAdVerification verification = new SCSVastAdVerification("vendor",
                List.of(new SCSVastAdVerificationResource(SCSVastAdVerificationResource.Type.EXECUTABLE,
                        "https://verify.example/check.exe", null, false, null)),
                List.of(new SCSVastAdVerificationEvent(SCSConstants.AdVerificationEvent.VERIFICATION_NOT_EXECUTED.toString(),
                        "https://verify.example/ne?reason=%5BREASON%5D")), null);
        manager.startSession(new View(context), List.of(verification), true, false, null);
        assertEquals(List.of("https://verify.example/ne?reason=2"), pixels);
    }

    @Test
    public void aVerificationWithoutResourcesIsLoggedWithoutAUrl() {
        Context context = RuntimeEnvironment.getApplication();
        SCSOpenMeasurementManagerImpl manager = new SCSOpenMeasurementManagerImpl();
        manager.initialize(context, "1.0", "callara");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logged = new ArrayList<>();
        SCSOpenMeasurementRemoteLogger logger = (SCSOpenMeasurementRemoteLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SCSOpenMeasurementRemoteLogger.class}, (proxy, method, args) -> logged.add(method.getName() + " " + args[1]));
        manager.startSession(new View(context), List.of(new SCSVastAdVerification("vendor", List.of(), List.of(), null)), true, false, logger);
        assertEquals(List.of("logOMInfo null"), logged);
    }
}
