/*
 * Declares three Retrofit GETs for static JSON files. Two expect a top-level JSON array decoded
 * into a List, so an object reply fails parsing and reaches onFailure.
 */
package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.data.model.helper.DynamicWidgetsHelper;
import fr.fentefen.lefigarov3.data.model.helper.KeywordFamilyResponse;
import fr.fentefen.lefigarov3.data.model.tags.TagFamily;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FenbelixApiCalls {

    @GET("keywords/keywords.json")
    Call<List<KeywordFamilyResponse>> getKeywords();

    @GET("hottags/hottags.json")
    Call<List<TagFamily>> getTags();

    @GET("nemo/widget/figdata.json")
    Call<DynamicWidgetsHelper> getDynamicWidgets();
}
