package com.bellemex.adspace.models;

/**
 * Position of an ad space on screen and its size in pixels; a size of 0 means not yet measured.
 */
public class AdSpaceFrame {

    private int left;
    private int top;
    private int width;
    private int height;

    public void setOrigin(int left, int top) {
        this.left = left;
        this.top = top;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
