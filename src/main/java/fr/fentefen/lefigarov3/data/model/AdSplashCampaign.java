package fr.fentefen.lefigarov3.data.model;

import java.util.List;

/** A splash screen ad campaign: its period (in milliseconds) and the media it shows. */
public class AdSplashCampaign {
    private final long id;
    private final String name;
    private final long startDate;
    private final long endDate;
    private final List<AdSplashscreenItem> assets;

    public AdSplashCampaign(long id, String name, long startDate, long endDate, List<AdSplashscreenItem> assets) {
        this.id = id;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.assets = assets;
    }

    public long getId() {
        return id;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public List<AdSplashscreenItem> getAssets() {
        return assets;
    }
}
