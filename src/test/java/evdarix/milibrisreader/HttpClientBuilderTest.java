package evdarix.milibrisreader;

import static org.junit.Assert.assertThrows;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CipherSuite;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.TlsVersion;

import org.junit.Test;

/** The client made from the builder's settings keeps to its certificate pins. */
public class HttpClientBuilderTest {
    @Test
    public void aConnectionWhoseKeyMatchesNoPinIsRefused() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/com/evdarix/reader/network/localhost.p12")) {
            store.load(in, "changeit".toCharArray());
        }
        Handshake handshake = Handshake.get(TlsVersion.TLS_1_3, CipherSuite.TLS_AES_128_GCM_SHA256,
                List.of(store.getCertificate(store.aliases().nextElement())), List.of());
        Connection connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Connection.class}, (proxy, method, args) -> handshake);
        Request request = new Request.Builder().url("https://localhost/").build();
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Interceptor.Chain.class},
                (proxy, method, args) -> method.getName().equals("connection") ? connection : request);
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.pinChecker = new PinChecker(Collections.singletonList(
                new PinEntry("sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=")), null);
        Interceptor pins = builder.toOkHttpClient().networkInterceptors().get(0);
        assertThrows(SSLPeerUnverifiedException.class, () -> pins.intercept(chain));
    }
}
