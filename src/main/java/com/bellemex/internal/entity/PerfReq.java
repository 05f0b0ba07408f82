package com.bellemex.internal.entity;

import android.os.SystemClock;

import com.bellemex.internal.managers.PerformanceMeasurementManager;

/**
 * Timing and outcome of one ad request, reported with the next request.
 */
public class PerfReq {

    /** Outcome of a measured request, sent as its name. */
    public enum PerformanceStatus {
        OK, ERROR, TIMEOUT, JSON_PARSE_ERROR, HTTP_FORBIDDEN, HTTP_NOT_IMPLEMENTED, HTTP_BAD_GATEWAY
    }

    private final PerformanceMeasurementManager manager;
    private final long startTime = SystemClock.elapsedRealtime();
    private long rtt;
    private String requestId;
    private PerformanceStatus status = PerformanceStatus.ERROR;

    public PerfReq(PerformanceMeasurementManager manager) {
        this.manager = manager;
    }

    /** Ends the measurement and hands the request to its manager as the last finished one. */
    public void stop() {
        rtt = SystemClock.elapsedRealtime() - startTime;
        manager.onRequestFinished(this);
    }

    /** Round-trip time in milliseconds; 0 until stopped. */
    public long getRTT() {
        return rtt;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public PerformanceStatus getStatus() {
        return status;
    }

    public void setStatus(PerformanceStatus status) {
        this.status = status;
    }
}
