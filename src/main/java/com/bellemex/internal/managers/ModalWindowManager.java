package com.bellemex.internal.managers;

/**
 * Keeps count of the modal windows (dialogs, full-screen players) the ad SDK has open.
 */
public final class ModalWindowManager {

    private static final ModalWindowManager INSTANCE = new ModalWindowManager();

    private int openModals;

    private ModalWindowManager() {
    }

    public static ModalWindowManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onModalPresenting() {
        openModals++;
    }

    public synchronized void onModalDismissed() {
        if (openModals > 0) {
            openModals--;
        }
    }

    public synchronized boolean isModalPresented() {
        return openModals > 0;
    }
}
