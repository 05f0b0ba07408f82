package io.fenmelio.appconsent.sdk.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import evdarix.milibrisreader.AppConsentController;
import evdarix.milibrisreader.ConnectivityRepository;
import evdarix.milibrisreader.ConsentHolder;
import evdarix.milibrisreader.ConsentPreferences;
import evdarix.milibrisreader.ExternalIdsStore;
import evdarix.milibrisreader.JsActionHandler;
import evdarix.milibrisreader.LoaderInitializer;
import evdarix.milibrisreader.ServiceUseCase;
import evdarix.milibrisreader.SdkEnvironment;
import io.fenmelio.appconsent.core.web.WebViewEngine;
import io.fenmelio.appconsent.injektor.Injektor;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The consent SDK's start-up: the provider fills the shared injector once with the app context and the modules' stores. */
@RunWith(RobolectricTestRunner.class)
public class InjektorInitializerContentProviderTest {

    private static <T> T get(Injektor injektor, Class<T> type, String tag) {
        return type.cast(injektor.instance(JvmClassMappingKt.getKotlinClass(type), tag));
    }

    @Test
    public void startUpRegistersTheModulesOnce() {
        Robolectric.setupContentProvider(InjektorInitializerContentProvider.class);
        Injektor injektor = InjektorInitializerContentProvider.injektor;
        assertTrue(InjektorInitializerContentProvider.initialized.get());
        // Start-up runs once per process: the context is the application of the first test that started it.
        assertTrue(get(injektor, Context.class, null) instanceof Application);

        SharedPreferences privatePrefs = get(injektor, SharedPreferences.class, "private");
        assertNotSame(get(injektor, SharedPreferences.class, "default"), privatePrefs);
        assertSame(privatePrefs, get(injektor, ConsentPreferences.class, null).getPreferences());
        ConsentHolder holder = get(injektor, ConsentHolder.class, null);
        assertSame(holder, get(injektor, ConsentHolder.class, null));
        assertEquals(SdkEnvironment.Backend.PROD, holder.environment.collector);
        ConnectivityRepository network = get(injektor, ConnectivityRepository.class, null);
        assertSame(network, get(injektor, ConnectivityRepository.class, null));

        Robolectric.setupContentProvider(InjektorInitializerContentProvider.class);
        assertSame(holder, get(injektor, ConsentHolder.class, null));
    }

    @Test
    public void startUpResolvesTheWebEngineControllerAndGateway() {
        Robolectric.setupContentProvider(InjektorInitializerContentProvider.class);
        Injektor injektor = InjektorInitializerContentProvider.injektor;
        WebViewEngine engine = get(injektor, WebViewEngine.class, null);
        assertSame(engine, get(injektor, WebViewEngine.class, null));
        AppConsentController controller = get(injektor, AppConsentController.class, null);
        get(injektor, SharedPreferences.class, "private").edit().putString("sfbx_current_cfu", "{}").commit();
        assertEquals("{}", controller.getPrivateDataSource().getValue("sfbx_current_cfu", "test"));
        get(injektor, JsActionHandler.class, null);
        get(injektor, ExternalIdsStore.class, null);
        get(injektor, ServiceUseCase.class, null);
        assertSame(engine, get(injektor, LoaderInitializer.class, null).getLoader().getWebViewEngine());
    }
}
