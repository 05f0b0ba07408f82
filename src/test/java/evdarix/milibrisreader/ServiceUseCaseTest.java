package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import io.fenmelio.appconsent.exceptions.AppconsentExceptions;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent update check: no payload asks for consent, a fresh cached answer is reused, offline fails without a request. */
@RunWith(RobolectricTestRunner.class)
public class ServiceUseCaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("h5-private", Context.MODE_PRIVATE);

    private CfuResult check(ServiceUseCase useCase, String payload) throws InterruptedException {
        ConsentParams params = new ConsentParams("fr-FR", "reader");
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.checkForUpdate(params, payload, continuation));
    }

    @Test
    public void cachedAnswerOfflineAndEmptyPayload() throws Exception {
        PrivateConsentDataSource source = new PrivateConsentDataSource(prefs, new JsonCodec(),
                context.getSharedPreferences("h5-legacy", Context.MODE_PRIVATE));
        UpdateCheckClient client = new UpdateCheckClient(new LoaderModule(),
                new ConsentHolder(new SdkEnvironment(SdkEnvironment.Backend.PROD, SdkEnvironment.Backend.PROD)),
                Dispatchers.getIO(), "");
        ServiceUseCase useCase = new ServiceUseCase(new ConnectivityRepository(context, new WebviewTracker() {}), client, source);

        source.setCfuCacheResponse(false);
        assertEquals(Boolean.FALSE, check(useCase, "payload").getNeedToUpdate());
        assertEquals(Boolean.TRUE, check(useCase, "").getNeedToUpdate());

        prefs.edit().remove("ac_cache_cfu_response").commit();
        assertEquals(Boolean.TRUE, check(useCase, "payload").getNeedToUpdate());

        prefs.edit().putLong("ac_timer_cfu", System.currentTimeMillis() - 31 * 60_000L).commit();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        CfuResult offline = check(useCase, "payload");
        assertTrue(offline.isFailure());
        assertTrue(offline.error instanceof AppconsentExceptions.AppConsentNoConnectivityException);
        assertFalse(prefs.getBoolean("ac_cache_cfu_response", false));
    }
}
