package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guards that the player keeps the builder's timeout as given, unset included. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCoreTest {
    @Test
    public void keepsBuilderTimeout() {
        PlayerCoreBuilder builder = new PlayerCoreBuilder(null);
        assertEquals(-9223372036854775807L, new PlayerCore(builder).timeoutMs);
        builder.timeout = 5000L;
        assertEquals(5000L, new PlayerCore(builder).timeoutMs);
    }
}
