package com.bellemex.adspace.models;

/**
 * What the ad space does once an ad has ended: close itself or keep the ad shown.
 */
public enum AdEndAction {
    CLOSE,
    KEEP
}
