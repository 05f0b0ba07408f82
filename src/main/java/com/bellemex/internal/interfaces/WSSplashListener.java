package com.bellemex.internal.interfaces;

/**
 * Told when the splash ad starts closing and when it has closed.
 */
public interface WSSplashListener {
    void onSplashClosing();

    void onSplashClosed();
}
