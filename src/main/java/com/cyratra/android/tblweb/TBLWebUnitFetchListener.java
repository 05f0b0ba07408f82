package com.cyratra.android.tblweb;

import evdarix.milibrisreader.WebUnitQueue;

/** Hears how a queued unit's fetch ended, then lets the queue fetch its next unit. */
public final class TBLWebUnitFetchListener {
    private final WebUnitQueue queue;
    private final TBLWebUnit webUnit;

    public TBLWebUnitFetchListener(WebUnitQueue queue, TBLWebUnit webUnit) {
        this.queue = queue;
        this.webUnit = webUnit;
    }

    /** The fetch ended with the given status: the unit drops this listener and the queue goes on. */
    public void onFetchEnded(int status) {
        if (TBLWebUnit.b(webUnit) == this) {
            TBLWebUnit.c(webUnit);
        }
        queue.fetchNextWebUnit();
    }
}
