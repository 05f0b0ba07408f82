package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

/** Guards the component map built from a set of registered components. */
public class MultiDispatcherTest {
    @Test
    public void keepsEveryComponentOfTheSet() {
        MultiDispatcher components = new MultiDispatcher(new HashSet<>(Arrays.asList(
                new ComponentEntry("config", "a"), new ComponentEntry("rollouts", "b"))));
        Map map = (Map) components.target;
        assertEquals(2, map.size());
        assertEquals("b", map.get("rollouts"));
    }
}
