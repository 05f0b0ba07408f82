package com.bellemex.internal.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bellemex.AdSpace;

/**
 * Puts an ad view back into its ad space after it was shown elsewhere (in a modal or resized
 * popup), with the given layout and no margins.
 */
public class ViewReplacer {

    public void restore(View adView, AdSpace adSpace, Context context, RelativeLayout.LayoutParams layoutParams) {
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        layoutParams.setMargins(0, 0, 0, 0);
        adSpace.addView(adView, layoutParams);
    }
}
