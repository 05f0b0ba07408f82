package com.bellemex.internal.managers;

import com.bellemex.internal.entity.PerfReq;

/**
 * Measures ad requests; the last finished measurement is sent once with the following request.
 */
public class PerformanceMeasurementManager {

    private PerfReq finishedRequest;

    /** Starts measuring a new request. */
    public PerfReq startRequest() {
        return new PerfReq(this);
    }

    public synchronized void onRequestFinished(PerfReq request) {
        finishedRequest = request;
    }

    /** The last finished measurement, or null; each one is given out only once. */
    public synchronized PerfReq getFinishedRequest() {
        PerfReq request = finishedRequest;
        finishedRequest = null;
        return request;
    }
}
