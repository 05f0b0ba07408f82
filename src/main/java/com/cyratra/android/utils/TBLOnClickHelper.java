package com.cyratra.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the url of a clicked recommendation in a browser, in the given package when one is
 * forced and installed.
 */
public final class TBLOnClickHelper {

    private TBLOnClickHelper() {
    }

    public static void openClickUrl(Context context, String url, String forceClickOnPackage) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!TextUtils.isEmpty(forceClickOnPackage)) {
            intent.setPackage(forceClickOnPackage);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The forced package is missing: any browser will do.
            if (intent.getPackage() != null) {
                intent.setPackage(null);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }
}
