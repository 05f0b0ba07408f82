package fr.fentefen.lefigarov3.data.model;

/**
 * A banner served in an ad slot: the ad unit it came from and the address its click opens.
 */
public class BannerAdModel {

    private final String adUnitId;
    private final String clickUrl;

    public BannerAdModel(String adUnitId, String clickUrl) {
        this.adUnitId = adUnitId;
        this.clickUrl = clickUrl;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
