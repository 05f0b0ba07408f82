package com.bellemex.internal.views.avrpc;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the ad provider's icon from its URL into the player's top bar.
 */
final class ProviderImageGetter {

    private ProviderImageGetter() {
    }

    static void fetchAndSetImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
