package evdarix.milibrisreader;

/** The assets of a loaded native ad; any of them may be missing (null). */
public class NativeAdData {
    public final String title;
    public final String body;
    public final String callToAction;
    public final String advertiser;
    public final Double rating;
    public final AdImage icon;
    public final AdImage cover;

    public NativeAdData(String title, String body, String callToAction, String advertiser, Double rating,
                        AdImage icon, AdImage cover) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.rating = rating;
        this.icon = icon;
        this.cover = cover;
    }
}
