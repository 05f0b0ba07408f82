package com.callara.displaysdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo;
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil;
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfo;
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfo;
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentity;
import com.callara.displaysdk.exception.SASAdCallFailureException;
import com.callara.displaysdk.exception.SASNoAdException;
import com.callara.displaysdk.model.SASAdPlacement;
import com.callara.displaysdk.model.SASContextInfo;
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager;
import com.callara.displaysdk.util.SASLibraryInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutCancellationException;
import kotlinx.coroutines.TimeoutKt;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad call: posted to the ad server, its answer returned, an empty answer no ad, a failed call a failure. */
@RunWith(RobolectricTestRunner.class)
public class SASAdCallManagerImplTest {

    private final List<String> logged = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    private final SASRemoteLoggerManager logger = (SASRemoteLoggerManager) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{SASRemoteLoggerManager.class},
            (proxy, method, args) -> {
                logged.add(method.getName());
                return null;
            });
    private HttpServer server;
    private String answer = "{\"ad\":{}}";
    private int missingBytes;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(in);
            bodies.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + in.toString("UTF-8"));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length + missingBytes);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String call(String baseUrl) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SASContextInfo contextInfo = new SASContextInfo(SASLibraryInfo.INSTANCE, SCSLibraryInfo.getSharedInstance(),
                SCSDeviceInfo.INSTANCE, new SCSIdentity(context, "reader-1"), SCSAppUtil.getSharedInstance(context),
                SCSNetworkInfo.NetworkType.NETWORK_CONNECTION_TYPE_WIFI);
        SCSRemoteConfig remoteConfig = new SCSRemoteConfig(3600, null, new SCSRemoteConfig.SmartConfig(1, baseUrl,
                new SCSRemoteConfig.SmartConfig.AdCallParameters(Map.of(), Map.of()), 0, ""), null, 1, "");
        SASAdRequestInfo info = new SASAdRequestInfo(new SASAdPlacement(11, 22, 33, null), null, null, null, "1700");
        SASAdCallManagerImpl manager = new SASAdCallManagerImpl(contextInfo, new SASAdRequestExecutorImpl(),
                (requestInfo, config) -> new SASAdRequestBuilderImpl(requestInfo, contextInfo, config));
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> manager.performAdCall(info, remoteConfig, logger, continuation));
    }

    @Test
    public void theAdServerAnswerIsReturned() throws Exception {
        assertEquals("{\"ad\":{}}", call("http://localhost:" + server.getAddress().getPort()));
        assertEquals(1, bodies.size());
        assertTrue(bodies.get(0), bodies.get(0).startsWith("POST /ac "));
        assertTrue(bodies.get(0), bodies.get(0).contains("name=\"jsonMessage\""));
        assertTrue(bodies.get(0), bodies.get(0).contains("\"uid\":\"reader-1\""));
        assertEquals(List.of("adCallDidStart", "logAdCallDidFinish"), logged);
    }

    @Test
    public void anEmptyAnswerIsNoAdAndAnUnreachableServerAFailure() {
        answer = "";
        assertThrows(SASNoAdException.class, () -> call("http://localhost:" + server.getAddress().getPort()));
        assertEquals(List.of("adCallDidStart", "logAdCallDidFinish"), logged);

        int port = server.getAddress().getPort();
        server.stop(0);
        logged.clear();
        assertThrows(SASAdCallFailureException.class, () -> call("http://localhost:" + port));
        assertEquals(List.of("adCallDidStart", "logAdCallError"), logged);
    }

    @Test(timeout = 20000)
    public void anAnswerCutOffMidBodyIsAFailure() {
        missingBytes = 10;
        assertThrows(SASAdCallFailureException.class, () -> call("http://localhost:" + server.getAddress().getPort()));
        assertEquals(List.of("adCallDidStart", "logAdCallError"), logged);
    }

    @Test(timeout = 20000)
    public void aCallerThatGivesUpCancelsTheCall() {
        server.createContext("/silent", exchange -> { });
        Call silent = new OkHttpClient().newCall(new Request.Builder().url("http://localhost:" + server.getAddress().getPort() + "/silent").build());
        assertThrows(TimeoutCancellationException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> TimeoutKt.withTimeout(200, (s, c) -> OkHttpCallExtensionKt.executeSuspend(silent, c), continuation)));
        assertTrue(silent.isCanceled());
    }
}
