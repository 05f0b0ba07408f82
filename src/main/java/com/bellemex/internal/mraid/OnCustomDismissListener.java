package com.bellemex.internal.mraid;

import android.content.DialogInterface;

/**
 * Told when a modal ad view opened by an MRAID ad is being dismissed, is dismissed, or its dismiss button is clicked.
 */
public interface OnCustomDismissListener {

    void onDismiss(DialogInterface dialog);

    void onDismissing(DialogInterface dialog);

    void onDismissButtonClicked();
}
