package com.bellemex.adspace.handlers;

import com.bellemex.AdInfo;

import java.util.concurrent.ConcurrentLinkedQueue;

/** The ads received for an ad space and not yet shown, oldest first. */
public class AdQueueHandler {
    private final ConcurrentLinkedQueue<AdInfo> queue = new ConcurrentLinkedQueue<>();

    public void add(AdInfo adInfo) {
        queue.add(adInfo);
    }

    public boolean isQueueEmpty() {
        return queue.isEmpty();
    }

    /** Takes the oldest ad off the queue; null when empty. */
    public AdInfo poll() {
        return queue.poll();
    }

    /** The oldest ad, left on the queue; null when empty. */
    public AdInfo getNextElement() {
        return queue.peek();
    }

    public void clearQueue() {
        queue.clear();
    }
}
