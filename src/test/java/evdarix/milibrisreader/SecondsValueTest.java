package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Guards a duration's text: ISO-8601 seconds with the milliseconds as a fraction. */
public class SecondsValueTest {
    @Test
    public void writesSecondsWithMillisecondFraction() {
        assertEquals("PT0.005S", new DurationValue(5L).toString());
        assertEquals("PT1.234S", new DurationValue(1234L).toString());
        assertEquals("PT60S", new DurationValue(60000L).toString());
        assertEquals("PT-5S", new DurationValue(-5000L).toString());
    }
}
