package com.bellemex.adspace.models;

/**
 * Whether the ad space may start running a new ad, or is running one.
 */
public enum RunTaskState {
    READY,
    RUNNING
}
