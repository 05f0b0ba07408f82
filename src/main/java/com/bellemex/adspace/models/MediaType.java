package com.bellemex.adspace.models;

/**
 * Kind of media an ad plays.
 */
public enum MediaType {
    AUDIO,
    VIDEO
}
