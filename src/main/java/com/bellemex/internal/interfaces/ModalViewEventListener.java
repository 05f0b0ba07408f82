package com.bellemex.internal.interfaces;

/**
 * Told when an ad's web view opens and closes a modal (full-screen) view.
 */
public interface ModalViewEventListener {
    void onModalViewShown();

    void onModalViewDismissed();
}
