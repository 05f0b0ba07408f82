package com.bellemex.internal.entity;

/**
 * An audio clip of an ad.
 */
public class AudioObject extends AVMediaObject {

    public AudioObject(String src, String name, boolean autoPlay) {
        super(src, name, autoPlay);
    }
}
