package evdarix.milibrisreader;

import static org.junit.Assert.assertSame;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;

/** A load hands the caller's request on to the built loader. */
public class AdLoaderHandleTest {
    @Test
    public void loadSendsTheGivenRequest() {
        AdRequest request = new AdRequest() { };
        AdRequestInfo[] sent = new AdRequestInfo[1];
        new AdLoaderHandle(null, info -> sent[0] = info).load(request);
        assertSame(request, sent[0].request);
    }
}
