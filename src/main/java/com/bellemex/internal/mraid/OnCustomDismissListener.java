package com.bellemex.internal.mraid;

import android.content.DialogInterface;

/**
 * Told when a modal ad view opened by an MRAID ad is dismissed.
 */
public interface OnCustomDismissListener {

    void onDismiss(DialogInterface dialog);
}
