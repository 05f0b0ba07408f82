/*
 * Subscribes to or unsubscribes from a newsletter in the background. scheduleWork stores the
 * newsletter id and the is_subscribe flag in the input data. doWork sends a NewsletterUpdate
 * request body through AuthApi.newsletterApi.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.agora.helper.NewsletterUpdate;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AuthApi;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.NewsletterApi;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.ViewFinder;

/** Work to subscribe to or unsubscribe from a newsletter */
public final class NewsletterSubscribeWorker extends Worker {
    /** Queues one subscription (or unsubscription) to the newsletter with the given id. */
    public static void scheduleWork(String newsletterId, boolean subscribe) {
        androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(NewsletterSubscribeWorker.class)
                .setInputData(new androidx.work.Data.Builder().putString("newsletter_id", newsletterId)
                        .putBoolean("is_subscribe", subscribe).build()).build());
    }

    public NewsletterSubscribeWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        String id = getInputData().getString("newsletter_id");
        // A missing is_subscribe value reads as false and is passed as false to NewsletterUpdate.
        boolean subscribe = this.getInputData().getBoolean("is_subscribe", false);
        // No request is made unless both the newsletter id and AppConstants.currentArticleId are
        // non-empty. The latter, prefixed with "Bearer ", becomes the first argument of subscribe.
        if (id != null && id.length() > 0 && AppConstants.currentArticleId != null && AppConstants.currentArticleId.length() > 0) {
            NewsletterApi apiInstance = AuthApi.newsletterApi;
            if (apiInstance != null) {
                Call<Object> openCall = apiInstance.subscribe(ViewFinder.concat("Bearer ", AppConstants.currentArticleId), new NewsletterUpdate(subscribe, id).getRequestBody());
                if (openCall != null) {
                    // The result of execute is discarded, so the worker's success does not reflect
                    // whether the change was accepted.
                    openCall.execute();
                }
            }
        }

        return Result.success();
    }
}
