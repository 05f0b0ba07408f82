package evdarix.milibrisreader;

import com.callara.displaysdk.ad.banner.SASBannerView;
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController;

/** Tells a banner holder's listener, on the main thread, when the ad starts or stops playing sound. */
public final class AdBannerHolderListener implements SASAdLifecycleController.AudioPlaybackListener {
    public final AdBannerHolder holder;

    public AdBannerHolderListener(AdBannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAudioPlaybackStart() {
        holder.handler.post(() -> {
            SASBannerView.BannerListener listener = (SASBannerView.BannerListener) holder.adListener;
            if (listener != null) {
                listener.onBannerAdAudioStart();
            }
        });
    }

    @Override
    public void onAudioPlaybackStop() {
        holder.handler.post(() -> {
            SASBannerView.BannerListener listener = (SASBannerView.BannerListener) holder.adListener;
            if (listener != null) {
                listener.onBannerAdAudioStop();
            }
        });
    }
}
