package evdarix.milibrisreader;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The message-info provider describes each lite message class it says it supports. */
public class SourceFactoryTest {
    private static Object describedInstance(Class<?> type) {
        return ((RawMessage) SourceFactory.DEFAULT.provide(type)).defaultInstance;
    }

    @Test
    public void describesTheClientAppMessage() {
        assertSame(ClientApp.getDefaultInstance(), describedInstance(ClientApp.class));
    }

    @Test
    public void describesTheKeyDataMessage() {
        assertSame(FailureCause.defaultInstanceOf(KeyDataMessage.class), describedInstance(KeyDataMessage.class));
    }

    @Test
    public void describesTheKeyInfoMessage() {
        assertSame(FailureCause.defaultInstanceOf(KeyInfoMessage.class), describedInstance(KeyInfoMessage.class));
    }
}
