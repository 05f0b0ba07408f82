package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import io.fenmelio.appconsent.core.web.WebViewEngine;
import io.fenmelio.appconsent.exceptions.AppconsentExceptions;
import io.fenmelio.appconsent.sdk.foundation.InjektorInitializerContentProvider;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Closing the consent screen: done once, drops the screen's own callbacks and tells the client how it ended. */
@RunWith(RobolectricTestRunner.class)
public class AppconsentWebViewModelTest {

    private static ConcurrentHashMap<String, Function1<Object, Unit>> callbacks(String name, Function1<Object, Unit> callback) {
        ConcurrentHashMap<String, Function1<Object, Unit>> map = new ConcurrentHashMap<>();
        map.put(name, callback);
        return map;
    }

    @Test
    public void closeIsHandledOnceAndReachesTheClient() {
        Robolectric.setupContentProvider(InjektorInitializerContentProvider.class);
        WebViewEngine engine = (WebViewEngine) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebViewEngine.class}, (proxy, method, args) -> null);
        AppconsentNotifier notifier = new AppconsentNotifier();
        AppconsentWebViewModel model = new AppconsentWebViewModel(engine, notifier, new DeliverUseCase(engine, new JsonCodec()),
                (ExternalIdsStore) InjektorInitializerContentProvider.injektor.instance(
                        JvmClassMappingKt.getKotlinClass(ExternalIdsStore.class), null));

        Function1<Object, Unit> noop = event -> Unit.INSTANCE;
        List<Object> received = new CopyOnWriteArrayList<>();
        ConcurrentHashMap<String, Function1<Object, Unit>> actions = callbacks("AppconsentWebViewModel", noop);
        actions.put("Other", noop);
        notifier.subscribers.put(ActionEvent.class, actions);
        notifier.subscribers.put(CmpCloseEvent.class, callbacks("AppconsentWebViewModel", noop));
        notifier.subscribers.put(ErrorEvent2.class, callbacks("Client", event -> {
            received.add(event);
            return Unit.INSTANCE;
        }));

        AppconsentExceptions error = new AppconsentExceptions.AppConsentNoConnectivityException();
        model.onCmpClose(error);
        model.onCmpClose(null);

        assertEquals(1, received.size());
        assertSame(error, ((ErrorEvent2) received.get(0)).getExceptions());
        assertEquals(java.util.Set.of("Other"), notifier.subscribers.get(ActionEvent.class).keySet());
        assertFalse(notifier.subscribers.containsKey(CmpCloseEvent.class));
    }
}
