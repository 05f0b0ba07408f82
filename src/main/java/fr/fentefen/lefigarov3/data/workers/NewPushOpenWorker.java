/*
 * Tells the push API that the push with the input id was opened, sending that id and
 * AppConstants.accessToken as a JSON body.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.NewPushOpen;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.NewPushApi;
import evdarix.milibrisreader.NewPushApiHolder;
import evdarix.milibrisreader.Result;

/** Work to update new push open */
public final class NewPushOpenWorker extends Worker {
    public NewPushOpenWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        String id = getInputData().getString("push_id");
        String token = AppConstants.accessToken;
        // Nothing is sent when the id or token is null or empty, or when the API holder or the
        // call is null. The result of execute is not inspected.
        if (id != null && id.length() > 0 && token != null && token.length() > 0) {
            NewPushApi apiInstance = NewPushApiHolder.api;
            if (apiInstance != null) {
                Call<Object> openCall = apiInstance.open(AppHelper.toJsonRequestBody(new NewPushOpen(id, token)));
                if (openCall != null) {
                    openCall.execute();
                }
            }
        }


        return Result.success();
    }
}
