package com.bellemex.adframework.ui;

/**
 * Callback a host may attach to a script-controlled web view; kept with the view.
 */
public interface WisperWebViewCallback {
}
