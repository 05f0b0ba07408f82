package fr.fentefen.lefigarov3.data;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.BannerAdModel;
import fr.fentefen.lefigarov3.helpers.BannerHostListener;

/**
 * Events of an ad slot in a feed or an article: banner clicked, loaded or failed, and in-read
 * video loaded or failed. A slot where no ad could be shown counts as a failed banner.
 */
public interface ArticleAdListener extends BannerHostListener {

    void onBannerClicked(BannerAdModel bannerAdModel);

    void onBannerLoadSucceeded(BannerAdModel bannerAdModel, View adView);

    void onBannerLoadFailed(String errorCode);

    void onVideoAdLoaded(boolean autoPlay, String adId);

    void onVideoAdFailed();

    @Override
    default void adFailed() {
        onBannerLoadFailed(null);
    }
}
