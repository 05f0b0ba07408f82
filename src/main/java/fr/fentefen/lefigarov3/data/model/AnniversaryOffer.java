package fr.fentefen.lefigarov3.data.model;

/**
 * The anniversary subscription offer from the remote configuration: the texts of its paywall block
 * (price placeholders {@code $intro_price} and {@code $full_price}), its home widget position, its
 * analytics label and the time it ends.
 */
public class AnniversaryOffer {

    private String titleTop;
    private String titleBottom;
    private String subtitle;
    private String analytics;
    private int widgetPosition;
    private long endTimestamp;

    public String getTitleTop() {
        return titleTop;
    }

    public String getTitleBottom() {
        return titleBottom;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAnalytics() {
        return analytics;
    }

    public int getWidgetPosition() {
        return widgetPosition;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }
}
