/*
 * Downloads the tag families from the REST client, keeps them in ArticleCommons.sTagsFamily, and
 * saves them as JSON in the settings preferences. scheduleJob queues an immediate run. Each run
 * calls makeJob and then reScheduleJob, which gives a refresh about once a day.
 */
package fr.fentefen.lefigarov3.data.scheduler;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.communication.FenbelixRestClient;
import fr.fentefen.lefigarov3.data.model.tags.TagFamily;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotTagsSyncJob extends Job {
    public static final String TAG = "HotTagsSyncJob";



    /**
     * Returns at once because Retrofit enqueue is asynchronous. onRunJob therefore reports success
     * before any response arrives, and a failed fetch is only logged.
     */
    public static void makeJob(Context context) {
        FenbelixRestClient.getGazette()
                .getTags()
                .enqueue(new Callback<List<TagFamily>>() {
                    @Override
                    public void onResponse(Call<List<TagFamily>> call, Response<List<TagFamily>> response) {
                        // A null response or empty body leaves both the in-memory and the stored
                        // tags as they were.
                        if (response != null && response.body() != null) {
                            ArticleCommons.sTagsFamily = response.body();
                            // The list is serialised with the shared Gson instance, and commit
                            // writes it synchronously on the callback thread.
                            context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                                    .edit()
                                    .putString("fr.fentefen.lefigarov3.settings.all_hot_tags", CommonsLowerBase.sGson.toJson(response.body()))
                                    .commit();
                        } else {
                            Log.w(TAG, "failure - downloadHotTags - empty body");
                        }
                    }

                    @Override
                    public void onFailure(Call<List<TagFamily>> call, Throwable t) {
                        Log.w(TAG, "failure - downloadHotTags " + t.toString());
                    }
                });
    }


    /**
     * The window runs from 23 to 25 hours ahead, and unlike the daily news job it has no network
     * requirement.
     */
    public static void reScheduleJob() {
        new JobRequest.Builder(TAG)
                .setExecutionWindow(TimeUnit.HOURS.toMillis(23), TimeUnit.HOURS.toMillis(25))
                .setUpdateCurrent(true)
                .build().schedule();
    }

    /**
     * Because of setUpdateCurrent, calling this replaces a pending 23-hour request with an
     * immediate one.
     */
    public static void scheduleJob() {
        new JobRequest.Builder(TAG)
                .startNow()
                .setUpdateCurrent(true)
                .build().schedule();
    }


    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        makeJob(getContext());
        reScheduleJob();
        return Result.SUCCESS;
    }
}
