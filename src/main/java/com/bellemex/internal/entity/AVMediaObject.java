package com.bellemex.internal.entity;

/**
 * An audio or video clip named in an ad response: its source URL, its name in the ad code and
 * whether it starts on its own.
 */
public abstract class AVMediaObject {

    private final String src;
    private final String name;
    private final boolean autoPlay;

    protected AVMediaObject(String src, String name, boolean autoPlay) {
        this.src = src;
        this.name = name;
        this.autoPlay = autoPlay;
    }

    public String getSrc() {
        return src;
    }

    public String getName() {
        return name;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
