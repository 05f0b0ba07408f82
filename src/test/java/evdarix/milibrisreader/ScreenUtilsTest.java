package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screen size string gives the width and the height in dp, apart, turned to the orientation asked. */
@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void screenSizeKeepsWidthAndHeightApart() {
        new ContextHolder(RuntimeEnvironment.getApplication(), 0);
        assertEquals("360x780", ScreenUtils.getScreenSize(new DisplayMetrics(), "portrait"));
        assertEquals("780x360", ScreenUtils.getScreenSize(new DisplayMetrics(), "landscape"));
    }
}
