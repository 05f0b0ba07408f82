package evdarix.milibrisreader;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.HashMap;

/**
 * A native ad of another network as a mediation adapter maps it for the ads SDK: its texts,
 * images and views, and the views it tracks once the publisher shows it.
 */
public abstract class NativeAdMapper {
    private boolean canRender;
    private boolean canTrack;
    private String headline;
    private String body;
    private String advertiser;
    private String callToAction;
    private String price;
    private Double starRating;
    private NativeAd.Image icon;
    private View mediaView;
    private View adChoicesView;

    /** Binds the ad to the publisher's views, keyed by asset id. */
    public abstract void registerViews(View containerView, HashMap<String, View> clickableViews, HashMap<String, View> nonClickableViews);

    public boolean getCanRender() {
        return canRender;
    }

    public void setCanRender(boolean canRender) {
        this.canRender = canRender;
    }

    public boolean getCanTrack() {
        return canTrack;
    }

    public void setCanTrack(boolean canTrack) {
        this.canTrack = canTrack;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Double getStarRating() {
        return starRating;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public void setIcon(NativeAd.Image icon) {
        this.icon = icon;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public View getAdChoicesView() {
        return adChoicesView;
    }

    public void setAdChoicesView(View adChoicesView) {
        this.adChoicesView = adChoicesView;
    }
}
