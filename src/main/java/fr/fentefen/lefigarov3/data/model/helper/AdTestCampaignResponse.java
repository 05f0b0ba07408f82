package fr.fentefen.lefigarov3.data.model.helper;

import fr.fentefen.lefigarov3.data.model.AdTestCampaign;

/**
 * Answer of the ad test service: the test campaign the code names.
 */
public class AdTestCampaignResponse {

    private AdTestCampaign data;

    public AdTestCampaign getData() {
        return data;
    }
}
