package fr.fentefen.lefigarov3.data.model;

import java.util.Map;

/**
 * An advertising test campaign as the ad test service returns it: the texts shown on the test
 * screen, an example article, whether an interstitial can be tried and the ad keywords it sets.
 */
public class AdTestCampaign {

    private String header;
    private String info;
    private String exampleArticleUrl;
    private Boolean showInterstitialButton;
    private Map<String, String> customKeywords;

    public String getHeader() {
        return header;
    }

    public String getInfo() {
        return info;
    }

    public String getExampleArticleUrl() {
        return exampleArticleUrl;
    }

    public Boolean getShowInterstitialButton() {
        return showInterstitialButton;
    }

    public Map<String, String> getCustomKeywords() {
        return customKeywords;
    }
}
