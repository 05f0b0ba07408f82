package com.bellemex.internal.entity;

/**
 * A video clip of an ad, with its size ("auto" or pixels) and how it is shown.
 */
public class VideoObject extends AVMediaObject {

    private final boolean fullScreen;
    private final String width;
    private final String height;
    private final boolean closable;

    public VideoObject(String src, boolean fullScreen, String width, String height, boolean closable,
            boolean autoPlay, String name) {
        super(src, name, autoPlay);
        this.fullScreen = fullScreen;
        this.width = width;
        this.height = height;
        this.closable = closable;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public boolean isClosable() {
        return closable;
    }
}
