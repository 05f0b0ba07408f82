package evdarix.milibrisreader;

import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** A player error reaches each analytics listener as the player reported it. */
public class PlayerErrorEventTest {
    @Test
    public void listenersReceiveTheReportedError() {
        PlaybackException error = new PlaybackException("decoder failed", null, 4001, null);
        Object[] received = new Object[1];
        AnalyticsListener listener = (AnalyticsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AnalyticsListener.class}, (proxy, method, args) -> received[0] = args[0]);
        new PlayerErrorEvent(6, error).invoke(listener);
        assertSame(error, received[0]);
    }
}
