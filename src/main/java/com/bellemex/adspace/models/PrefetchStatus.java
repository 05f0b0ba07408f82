package com.bellemex.adspace.models;

/**
 * Outcome of prefetching an ad's files before it is shown.
 */
public enum PrefetchStatus {
    SUCCESS,
    FAILURE
}
