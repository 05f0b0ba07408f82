package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Work a banner posts on its main-thread handler. Kind 4 tells its listeners the ad was clicked;
 * kinds 2 (collapsed in place) and 3 (unloaded) lay the banner out again.
 */
public final class AdRunnable implements Runnable {
    public final AdBannerHolder holder;
    public final int kind;

    public AdRunnable(AdBannerHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 4) {
            MarkerInterface4 adListener = this.holder.adListener;
            if (adListener != null) {
                ArrayList listeners = ((AdListenerList) adListener).listeners;
                for (int i = 0; i < listeners.size(); i++) {
                    ((BannerAdListener) listeners.get(i)).onAdClicked(this.holder);
                }
            }
            return;
        }
        this.holder.container.requestLayout();
    }
}
