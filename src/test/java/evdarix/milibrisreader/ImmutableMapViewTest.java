package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** Guards that a compact map's entry view has the map's size and equals a like set. */
public class ImmutableMapViewTest {
    @Test
    public void entryViewMatchesTheMap() {
        Set<Map.Entry<Object, Object>> entries = new CompactImmutableMap(new Object[] {"a", 1, "b", 2}, 2).entrySet();
        Map<Object, Object> expected = new HashMap<>();
        expected.put("a", 1);
        expected.put("b", 2);
        assertEquals(2, entries.size());
        assertEquals(2, entries.toArray().length);
        assertTrue(entries.equals(expected.entrySet()));
    }
}
