package com.bellemex.internal.views.avrpc;

/**
 * How much of an ad's media is loaded, as reported to the ad's page: nothing, its metadata, or some of its data.
 */
public enum ReadyState {
    NOTHING,
    METADATA,
    SOMETHING
}
