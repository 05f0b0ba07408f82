package com.callara.displaysdk.tracking.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEvent;
import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEventDefaultFactory;
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManager;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;
import com.callara.displaysdk.util.SASLibraryInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Video tracking pixels: sent by event name with the playback time in seconds and the SDK's VAST macros. */
@RunWith(RobolectricTestRunner.class)
public class SASVideoTrackingEventManagerImplTest {

    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        SCSPixelManager.getSharedInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static SCSTrackingEvent event(String name, String url) {
        return new SCSTrackingEvent() {
            public String getEventName() { return name; }
            public String getEventUrl() { return url; }
            public boolean isEventConsumable() { return false; }
        };
    }

    @Test
    public void videoEventsSendThePlaybackTimeAndSdkMacros() throws Exception {
        String base = "http://localhost:" + server.getAddress().getPort();
        SASVideoTrackingEventManagerImpl manager = new SASVideoTrackingEventManagerImpl(new SCSTrackingEventDefaultFactory(List.of(
                event("start", base + "/start?num1=[eventValue]&app=[APPBUNDLE]&fw=[APIFRAMEWORKS]"),
                event("pause", base + "/pause?num1=[eventValue]"))), "7", SASLibraryInfo.INSTANCE, "com.app");

        manager.trackVideoEvent(SCSConstants.VideoEvent.START, 2500);
        assertEquals("/start?num1=2.5&app=com.app&fw=7", received.poll(5, TimeUnit.SECONDS));
        manager.trackVideoEvent(SCSConstants.VideoEvent.PAUSE, -40);
        assertEquals("/pause?num1=-1", received.poll(5, TimeUnit.SECONDS));
        manager.trackVideoEvent(SCSConstants.VideoEvent.COMPLETE, 0);
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
    }
}
