package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A colour configuration's hex strings become the colours under their keys. */
@RunWith(RobolectricTestRunner.class)
public class ColorConfigApplierTest {

    @Test
    public void colorStringsBecomeColors() throws Exception {
        Map colors = ColorConfigApplier.parseColorMap(new JSONObject("{\"title\":\"#FF0000\",\"background\":\"#00FF00\"}"));
        assertEquals(Map.of("title", 0xFFFF0000, "background", 0xFF00FF00), colors);
    }
}
