package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.helper.DynamicWidgetsHelper;
import fr.fentefen.lefigarov3.data.model.helper.KeywordFamilyResponse;
import fr.fentefen.lefigarov3.data.model.tags.TagFamily;

import java.util.List;

import retrofit2.http.GET;

/**
 * The static assets service: the lists of hot keywords and hot tags, and the dynamic widgets,
 * each a JSON file under the assets base URL.
 */
public interface AssetsApi {

    @GET("hot-keywords.json")
    Call<List<KeywordFamilyResponse>> getKeywordsApi();

    @GET("hot-tags.json")
    Call<List<TagFamily>> getHotTagsApi();

    @GET("widgets.json")
    Call<DynamicWidgetsHelper> getWidgetsApi();
}
