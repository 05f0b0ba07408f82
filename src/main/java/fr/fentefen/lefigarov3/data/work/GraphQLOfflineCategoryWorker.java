/*
 * Reads configuration.json from the app assets, parses it, saves the result and broadcasts that
 * the configuration was downloaded. The broadcast is sent whenever the asset text is non-empty,
 * even if parsing gives null; an empty or unreadable asset sends nothing.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.graphql.helper.ConfigurationResponse;

import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.BroadcastHelper;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.ConfigurationStore;
import evdarix.milibrisreader.Result;

public final class GraphQLOfflineCategoryWorker extends Worker {
    public GraphQLOfflineCategoryWorker(Context appcontext, WorkerParameters workerParams) {
        super(appcontext, workerParams);
    }

    // Loads the bundled configuration and announces it as downloaded.
    @Override
    public final Result doWork() {
        String configJson = AppHelper.readAssetText(getApplicationContext(), "configuration.json");
        if (!TextUtils.isEmpty(configJson)) {
            ConfigurationResponse configurationResponse = ConfigHolder.DEFAULT_CONFIG.fromJson(ConfigurationResponse.class, configJson);
            // A null parse result skips the save, but the broadcast below still goes out.
            if (configurationResponse != null) {
                Context context = getApplicationContext();
                context.getClass();
                ConfigurationStore.save(context, configurationResponse);
            }
            BroadcastHelper broadcastHelper = BroadcastHelper.create(getApplicationContext());
            Intent intent = new Intent();
            intent.setAction("fenbelix.action.broadcast_configuration_downloaded");
            Intent sendIntent = intent;
            broadcastHelper.send(sendIntent);
        }
        // The worker reports success in every case, including when nothing was saved.
        return Result.success();
    }
}
