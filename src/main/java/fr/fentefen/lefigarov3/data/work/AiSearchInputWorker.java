/*
 * Keeps NewsCache.searchInput filled with the AI search assistant config. The copy cached in
 * preferences is applied first, and then a fresh copy is fetched synchronously. When the fetch
 * yields a config, that config replaces the in-memory value and is written back under the same
 * preference key, so the next run starts from the last good download. Every path that returns
 * reports success, whether or not the fetch produced a config.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.AISearchInput;
import fr.fentefen.lefigarov3.data.model.helper.AISearchInputResponse;

import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ApiServiceHolder;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.ApiService2;
import evdarix.milibrisreader.NewsCache;

public final class AiSearchInputWorker extends Worker {

    public AiSearchInputWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public final Result doWork() {
        // Load the cached config first so NewsCache.searchInput is set even if the network call
        // below fails; unparsable JSON is logged and ignored.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        String json = prefs.getString("fr.fentefen.lefigarov3.data.ai_search_input", null);
        if (json != null && json.length() > 0) {
            try {
                NewsCache.searchInput = ConfigHolder.DEFAULT_CONFIG.fromJson(AISearchInput.class, json);
            } catch (Exception e) {
                AppUtils.logError(e);
            }
        }
        AISearchInput searchInput = null;
        // A null ApiServiceHolder.apiService skips the fetch, so only the cached value stays in
        // place.
        ApiService2 apiService = ApiServiceHolder.apiService;
        if (apiService != null) {
            // The segment string sent to the endpoint depends only on AppConstants.isProduction.
            String segmentSearch = AppConstants.isProduction ? "lefigaro" : "gala";
            Call<AISearchInputResponse> response = apiService.getSearchAssistantConfig(segmentSearch);
            ApiResponse<AISearchInputResponse> retrofitResponse = null;
            if (response != null) {
                retrofitResponse = response.execute();
            }
            // A null call, response or body leaves searchInput null, so neither NewsCache nor the
            // stored JSON is overwritten.
            if (retrofitResponse != null) {
                AISearchInputResponse response2 = retrofitResponse.body;
                if (response2 != null) {
                    searchInput = response2.getAISearchInput();
                }
            }
        }
        // Only a non-null fetched config is stored, which keeps an earlier good cache from being
        // replaced by nothing.
        if (searchInput != null) {
            NewsCache.searchInput = searchInput;
            String json2 = ConfigHolder.DEFAULT_CONFIG.toJson(searchInput);
            prefs.edit().putString("fr.fentefen.lefigarov3.data.ai_search_input", json2).apply();
        }
        Result success = Result.success();
        return success;
    }
}
