package fr.fentefen.lefigarov3.data.model.helper;

/**
 * One colour set of the dynamic paywall, each colour a string {@code Color.parseColor} reads:
 * the texts, the background, the subscribe button and its label, and the login link.
 */
public class DynamicPaywallColors {

    private String activeText;
    private String background;
    private String ctaBackground;
    private String ctaLabel;
    private String loginText;

    public String getActiveText() {
        return activeText;
    }

    public String getBackground() {
        return background;
    }

    public String getCtaBackground() {
        return ctaBackground;
    }

    public String getCtaLabel() {
        return ctaLabel;
    }

    public String getLoginText() {
        return loginText;
    }
}
