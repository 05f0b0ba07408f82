package com.callara.displaysdk.remotelogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog;
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo;
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil;
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfo;
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfo;
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentity;
import com.callara.displaysdk.model.SASAdPlacement;
import com.callara.displaysdk.model.SASContextInfo;
import com.callara.displaysdk.util.SASConfiguration;
import com.callara.displaysdk.util.SASLibraryInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The display SDK's remote logs: each entry carries the ad call's context and the SDK, app and consent context. */
@RunWith(RobolectricTestRunner.class)
public class SASRemoteLoggerImplTest {

    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            received.add(body.toString(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aLogCarriesTheAdCallAndSdkContext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SASContextInfo contextInfo = new SASContextInfo(SASLibraryInfo.INSTANCE, SCSLibraryInfo.getSharedInstance(),
                SCSDeviceInfo.INSTANCE, new SCSIdentity(context, null), SCSAppUtil.getSharedInstance(context),
                SCSNetworkInfo.NetworkType.NETWORK_CONNECTION_TYPE_WIFI);
        SASRemoteLoggerImpl logger = new SASRemoteLoggerImpl(contextInfo, SASConfiguration.INSTANCE);
        logger.configureFromRemoteConfig(Map.of("URL", "http://localhost:" + server.getAddress().getPort() + "/intake",
                "minLogLevel", "debug", "samplingRate", Map.of("debug", 1, "info", 1, "warning", 1, "error", 1)));

        SCSRemoteLog log = logger.generateLog("no adapter", SCSRemoteLog.LogLevel.ERROR);
        logger.log(log, 5L, new SASAdPlacement(11, 22, 33, "k=v"), null, null, null, "a.Adapter",
                SASRemoteLogger.ChannelType.DIRECT, false);

        String body = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(body);
        JSONObject entry = body.trim().startsWith("[") ? new JSONArray(body).getJSONObject(0) : new JSONObject(body);
        JSONObject smart = entry.getJSONObject("smart");
        assertEquals(5, smart.getLong("networkId"));
        assertEquals(1, smart.getInt("channelType"));
        assertEquals(11, smart.getLong("siteId"));
        assertEquals("k=v", smart.getString("targeting"));
        assertEquals("a.Adapter", smart.getString("adapterClassname"));
        assertEquals(SASConfiguration.INSTANCE.getAdCallTimeout(), smart.getLong("adCallTimeout"));
        JSONObject sdk = entry.getJSONObject("sdk");
        assertEquals(SASLibraryInfo.INSTANCE.getVersion(), sdk.getString("version"));
        assertEquals("PRIMARY", sdk.getString("implementationType"));
        assertEquals("", sdk.getString("tcfString"));
        assertEquals(false, sdk.getBoolean("tcfIsValid"));
    }
}
