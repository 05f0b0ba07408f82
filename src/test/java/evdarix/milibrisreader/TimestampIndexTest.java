package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Guards the timed-value index: the next time after a position and the values in force at a time. */
public class TimestampIndexTest {
    @Test
    public void findsNextTimeAndValuesInForce() {
        List<String> a = Arrays.asList("a");
        List<String> b = Arrays.asList("b");
        TimestampIndex index = new TimestampIndex(new ArrayList<>(Arrays.asList(a, b)),
                new ArrayList<>(Arrays.asList(1000L, 3000L)));
        assertEquals(0, index.indexAfter(0));
        assertEquals(1, index.indexAfter(1000));
        assertEquals(1, index.indexAfter(2000));
        assertEquals(-1, index.indexAfter(3000));
        assertEquals(3000L, index.timeAt(1));
        assertTrue(index.valuesAt(500).isEmpty());
        assertEquals(a, index.valuesAt(1000));
        assertEquals(a, index.valuesAt(2999));
        assertEquals(b, index.valuesAt(5000));
        assertEquals(2, index.valueCount());
    }
}
