package evdarix.milibrisreader;

import com.google.gson.reflect.TypeToken;

import fr.fentefen.lefigarov3.data.model.AdSplashCampaign;

import java.util.List;

/** The Gson type of the cached splash-screen ad campaigns. */
public final class AdCampaignListType extends TypeToken<List<AdSplashCampaign>> {
}
