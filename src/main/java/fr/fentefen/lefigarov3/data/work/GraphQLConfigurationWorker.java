/*
 * Fetches the application configuration with one query and stores it through
 * ConfigurationStore.save. It then sends the local broadcast
 * "fenbelix.action.broadcast_configuration_downloaded" to listeners.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.helper.ConfigurationResponse;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.ConfigurationApi;
import evdarix.milibrisreader.ConfigurationStore;
import evdarix.milibrisreader.Result;

public final class GraphQLConfigurationWorker extends Worker {
    public GraphQLConfigurationWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // The call runs synchronously on the worker thread; a null body skips both the save and
        // the broadcast.
        ApiResponse<ConfigurationResponse> apiResponse = ConfigurationApi.INSTANCE.configurationQuery().execute();
        ConfigurationResponse response = apiResponse.body;
        if (response != null)
        {
            ConfigurationStore.save(getApplicationContext(), response);
            AppLocalBroadcastManager broadcaster = AppLocalBroadcastManager.getInstance(getApplicationContext());
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("fenbelix.action.broadcast_configuration_downloaded");
            broadcaster.sendBroadcast(broadcastIntent);
        }
        // Success is returned whether or not a configuration arrived.
        return Result.success();
    }
}
