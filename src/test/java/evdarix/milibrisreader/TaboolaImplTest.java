package evdarix.milibrisreader;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Debug modes the app turns on are kept by the recommendation SDK's debug controller. */
public class TaboolaImplTest {
    @Test
    public void enableDebugKeepsTheKey() {
        TaboolaImpl impl = new TaboolaImpl();
        impl.enableDebug(1);
        assertTrue(impl.getDebugController().enabledDebugKeys.contains(1));
    }
}
