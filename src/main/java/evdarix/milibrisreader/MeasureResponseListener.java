/*
 * Logs the outcome of a measure-event HTTP request and releases a waiting thread through a
 * CountDownLatch.
 */
package evdarix.milibrisreader;

import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

import java.util.concurrent.CountDownLatch;

public final class MeasureResponseListener implements HttpManager.NetworkResponse {
    public final CountDownLatch latch;

    public MeasureResponseListener(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final void onError(HttpError httpError) {
        AppLog.info("oj7", "Measure event not reported, error: " + httpError);
        // Both outcomes count the latch down once, so a thread awaiting it is released whether the
        // request succeeded or failed.
        this.latch.countDown();
    }

    @Override
    public final void onResponse(HttpResponse httpResponse) {
        AppLog.info("oj7", "Measure event reported, response: " + httpResponse);
        this.latch.countDown();
    }
}
