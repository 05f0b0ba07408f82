package evdarix.milibrisreader

import fr.fentefen.lefigarov3.data.model.AdSplashCampaign

/** The splash-screen ad campaigns, as the ad configuration keeps them. */
object AdSplashConfig {
    @JvmStatic
    var adCampaigns: List<AdSplashCampaign>?
        get() = AdConfig.pendingRequests
        set(value) {
            AdConfig.pendingRequests = value
        }
}
