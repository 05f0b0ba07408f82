package evdarix.milibrisreader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An inline banner clicked before any banner listener is set. */
@RunWith(RobolectricTestRunner.class)
public class InlineBannerAdTest {
    @Test
    public void aClickWithoutListenerIsIgnored() {
        new InlineBannerAd(new AdParams()).onAdClicked();
    }
}
