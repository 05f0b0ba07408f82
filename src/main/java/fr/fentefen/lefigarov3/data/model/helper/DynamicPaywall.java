package fr.fentefen.lefigarov3.data.model.helper;

/**
 * Paywall texts and colours set from the remote configuration, with a colour set for day and
 * one for night mode.
 */
public class DynamicPaywall {

    private Labels labels;
    private DynamicPaywallColors lightColors;
    private DynamicPaywallColors nightColors;

    public Labels getLabels() {
        return labels;
    }

    public DynamicPaywallColors getLightColors() {
        return lightColors;
    }

    public DynamicPaywallColors getNightColors() {
        return nightColors;
    }

    /**
     * The paywall's title, subtitle and the labels of its subscribe and login buttons.
     */
    public static class Labels {

        private String paywallTitle;
        private String paywallSubtitle;
        private String paywallSubCta;
        private String paywallLoginCta;

        public String getPaywallTitle() {
            return paywallTitle;
        }

        public String getPaywallSubtitle() {
            return paywallSubtitle;
        }

        public String getPaywallSubCta() {
            return paywallSubCta;
        }

        public String getPaywallLoginCta() {
            return paywallLoginCta;
        }
    }
}
