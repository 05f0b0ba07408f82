package com.bellemex.adspace.models;

/**
 * Whether the app has paused the ad space (its activity paused) or resumed it.
 */
public enum AdState {
    RESUMED,
    PAUSED
}
