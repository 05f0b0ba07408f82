/*
 * Fetches newsletters from the GraphQL service with a fixed category and premium filter. The ones
 * that pass ItemSelector(15) are kept in the shared AppConstants.favoriteSections list, and that
 * list is saved as JSON in the data preferences. The response is unwrapped through data, then
 * allNewsletters, then newsletters; a null at any level leaves the shared list and the stored JSON
 * unchanged. The nested companion gives Java callers a static way to queue one run.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.Newsletter;
import fr.fentefen.lefigarov3.data.model.graphql.helper.AllNewslettersResponse;

import java.util.ArrayList;
import java.util.List;

import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.CollectionUtils;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.FenbelixGraphQlService;
import evdarix.milibrisreader.ItemSelector;

public final class DownloadNewslettersWorker extends Worker {

    public DownloadNewslettersWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public final Result doWork() {
        List<Newsletter> newsletters = null;
        FenbelixGraphQlService apiService = ApiService.graphQlService;
        // The query is a fixed JSON string that names four categories and a premium value.
        String query = "{\"categories\":[\"actualite\",\"culture_loisirs\",\"économie\",\"premium\"],\"premium\":\"PREMIUM\"}";
        Call<AllNewslettersResponse> call = apiService.getAllNewsletters(query);

        // The call is executed synchronously on the worker thread; nothing here catches an
        // exception it might throw.
        ApiResponse<AllNewslettersResponse> response = call.execute();
        AllNewslettersResponse allNewslettersResponse = response.body;
        if (allNewslettersResponse != null) {
            AllNewslettersResponse.AllNewslettersDataResponse dataResponse = allNewslettersResponse.getData();
            if (dataResponse != null) {
                AllNewslettersResponse.AllNewslettersInnerResponse innerResponse = dataResponse.getAllNewsletters();
                if (innerResponse != null) {
                    newsletters = innerResponse.getNewsletters();
                }
            }
        }
        if (newsletters != null) {
            ArrayList<Newsletter> favoriteSections = AppConstants.favoriteSections;
            // The shared list is cleared and refilled in place, so any code holding the same list
            // object sees the new contents.
            favoriteSections.clear();
            favoriteSections.addAll(CollectionUtils.filter(new ItemSelector(15), newsletters));
            Context context = getApplicationContext();
            // The saved JSON is the filtered list, not the full response. A null context keeps the
            // in-memory update but skips saving.
            if(context != null) {
                SharedPreferences prefs = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
                String newslettersJson = ConfigHolder.DEFAULT_CONFIG.toJson(favoriteSections);
                prefs.edit().putString("fr.fentefen.lefigarov3.data.newsletters", newslettersJson).apply();
            }
        }

        Result success = Result.success();
        return success;
    }

    /** Queues one download of the newsletters, under the name Java callers use. */
    public static final class Companion {
        public static void scheduleWork() {
            // Uses the no-argument WorkManager.getInstance, which requires WorkManager to be
            // initialised before this is called.
            androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(DownloadNewslettersWorker.class).build());
        }
    }
}
