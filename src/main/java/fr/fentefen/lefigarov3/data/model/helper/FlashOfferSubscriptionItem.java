package fr.fentefen.lefigarov3.data.model.helper;

/**
 * A limited-time subscription offer from the configuration: its texts on the home banner, menu,
 * paywall and landing page, its layout variant (1 to 4) and its monthly and yearly products.
 */
public class FlashOfferSubscriptionItem {

    private String promoId;
    private int layoutId;
    private String hpTopBannerInfo;
    private String menuSubscribeButton;
    private String paywallTitle;
    private String paywallSubtitle;
    private String paywallSubscribeCta;
    private String paywallLoginCta;
    private String landingPageTitle;
    private String landingPageSubTitle;
    private FlashOfferSubscriptionPeriod monthlyOffers;
    private FlashOfferSubscriptionPeriod yearlyOffers;
    private long start;
    private long end;

    public String getPromoId() {
        return promoId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getHpTopBannerInfo() {
        return hpTopBannerInfo;
    }

    public String getMenuSubscribeButton() {
        return menuSubscribeButton;
    }

    public String getPaywallTitle() {
        return paywallTitle;
    }

    public String getPaywallSubtitle() {
        return paywallSubtitle;
    }

    public String getPaywallSubscribeCta() {
        return paywallSubscribeCta;
    }

    public String getPaywallLoginCta() {
        return paywallLoginCta;
    }

    public String getLandingPageTitle() {
        return landingPageTitle;
    }

    public String getLandingPageSubTitle() {
        return landingPageSubTitle;
    }

    public FlashOfferSubscriptionPeriod getMonthlyOffers() {
        return monthlyOffers;
    }

    public FlashOfferSubscriptionPeriod getYearlyOffers() {
        return yearlyOffers;
    }

    /** First moment of the offer, in epoch milliseconds. */
    public long getStart() {
        return start;
    }

    /** Last moment of the offer, in epoch milliseconds. */
    public long getEnd() {
        return end;
    }
}
