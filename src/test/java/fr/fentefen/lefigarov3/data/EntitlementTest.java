package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.BillingEventListener;
import evdarix.milibrisreader.BillingResult;
import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.ProductQueryListener;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.SubscriptionStatus;
import fr.fentefen.lefigarov3.data.workers.CheckIpWorker;
import fr.fentefen.lefigarov3.data.workers.CheckSubscriptionWorker;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The app's own access: a stored purchase and an account loaded at start, a valid IP answer and the
 * store's answers each make the reader premium, and the subscription provider answers that state.
 */
@RunWith(RobolectricTestRunner.class)
public class EntitlementTest {
    private static final String PREMIUM_MONTHLY = "fr.fentefen.lefigarov3.abo_prem_m1699";
    private Application app;
    private ExecutorService pool;
    private HttpServer server;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        LeFenbelixApplication.isInitialized = false;
        CommonsBase.sIsPremiumSubscription = false;
        CommonsBase.sPremiumLevelFromSubscription = 0;
        AppConstants.currentUser = null;
        AppConstants.ipCheckData = null;
    }

    @After
    public void stop() {
        if (pool != null) pool.shutdownNow();
        if (server != null) server.stop(0);
    }

    private SharedPreferences settings() {
        return app.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
    }

    @Test
    public void storedPurchaseAndAccountCountFromTheStartAndTheProviderAnswers() {
        settings().edit().putBoolean("fr.fentefen.lefigarov3.settings.subscription_info", true)
                .putInt("fr.fentefen.lefigarov3.settings.subscription_level", 2).commit();
        TestHost.start();
        assertTrue(ConsentUtils.isPremium());
        Robolectric.setupContentProvider(SubscriptionContentProvider.class, "fr.fentefen.lefigarov3.SubscriptionProvider");
        Cursor cursor = app.getContentResolver().query(Uri.parse("content://fr.fentefen.lefigarov3.SubscriptionProvider/subscription_entity"), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(2, SubscriptionStatus.newInstance(cursor).getPremiumLevel());

        // Next launch: no purchase stored, a signed-in account of level 2.
        settings().edit().clear().putString("fr.fentefen.lefigarov3.settings.user_logged_new", "{\"id\":\"u1\",\"premiumLevel\":2}")
                .putString("fr.fentefen.lefigarov3.settings.agora_token", "token").commit();
        LeFenbelixApplication.isInitialized = false;
        TestHost.start();
        assertEquals(0, CommonsBase.sPremiumLevelFromSubscription);
        assertTrue(ConsentUtils.isPremium());
    }

    @Test
    public void validIpAnswerMakesPremiumAndSendsTheBroadcast() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/v1/ip/check", exchange -> {
            byte[] body = "{\"access\":true,\"partner\":{\"name\":\"Campus\",\"location\":\"Paris\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        pool = TestHost.startWorkManager();
        // The device is on Wi-Fi.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        AtomicBoolean broadcast = new AtomicBoolean();
        AppLocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.set(true);
            }
        }, new IntentFilter("fenbelix.action.PREMIUM"));

        OneTimeWorkRequest check = OneTimeWorkRequest.from(CheckIpWorker.class);
        WorkManager.getInstance(app).enqueue(check).getResult().get();
        for (int i = 0; i < 200 && !broadcast.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ConsentUtils.isPremium());
        assertTrue(broadcast.get());
    }

    @Test
    public void storeAnswersBecomeEntitlementAndPrices() throws Exception {
        pool = TestHost.startWorkManager();
        CheckSubscriptionWorker worker = new CheckSubscriptionWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null));
        com.android.billingclient.api.BillingResult ok = com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(0).build();

        // The store's product details, as its answer to the check's query.
        Constructor<ProductDetails> details = ProductDetails.class.getDeclaredConstructor(String.class);
        details.setAccessible(true);
        new ProductQueryListener(0, Collections.emptyList(), Collections.emptyList(), worker).onProductDetailsResponse(ok, Collections.singletonList(details.newInstance(
                "{\"productId\":\"" + PREMIUM_MONTHLY + "\",\"type\":\"subs\",\"title\":\"Premium\",\"name\":\"Premium\",\"description\":\"\","
                + "\"skuDetailsToken\":\"sku\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"offer\",\"basePlanId\":\"m\",\"offerTags\":[],"
                + "\"pricingPhases\":[{\"priceAmountMicros\":16990000,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"16,99 €\","
                + "\"billingPeriod\":\"P1M\",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}")));
        assertEquals("16,99 €", ((LeFenbelixApplication) app).getSubscriptionPrice(PREMIUM_MONTHLY, false, 0));

        // The store's purchases, as its answer to the check's query.
        new BillingEventListener(worker, 14).onQueryPurchasesResponse(new BillingResult(0, ""), Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA.1\",\"packageName\":\"fr.fentefen.lefigarov3\",\"productId\":\"" + PREMIUM_MONTHLY + "\",\"purchaseTime\":1,"
                + "\"purchaseState\":0,\"purchaseToken\":\"token\",\"autoRenewing\":true,\"acknowledged\":true}", "signature")));
        assertTrue(ConsentUtils.isPremium());
        assertEquals(2, settings().getInt("fr.fentefen.lefigarov3.settings.subscription_level", 0));
    }
}
