package evdarix.milibrisreader;

/** A loaded custom template ad as the mediation adapter hands it on. */
public final class TemplateAdMapper {
    public final CustomTemplateAd ad;

    public TemplateAdMapper(CustomTemplateAd ad) {
        this.ad = ad;
    }
}
