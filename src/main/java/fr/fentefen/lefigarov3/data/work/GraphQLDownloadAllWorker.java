/*
 * Runs the download of several categories given by id. It posts a progress notification for each
 * named category and a final "all downloaded" notification after the last id. Four flash category
 * ids are handed to GraphQLFlashesWorker with page 0, and id 74090 goes to GraphQLMaUneWorker. Any
 * other id is passed to EventLogger.process by a direct call in this worker. The ids arrive as an
 * array under "category_ids", written by Companion.scheduleWork.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Category;

import java.util.LinkedHashMap;
import java.util.Map;

import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.BooleanToStringHelper;
import evdarix.milibrisreader.Data;
import evdarix.milibrisreader.EventLogger;
import evdarix.milibrisreader.Logger2;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.ReaderHelpers;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.WorkDataHelper;
import evdarix.milibrisreader.WorkManagerHolder;
import evdarix.milibrisreader.WorkRequest;

public final class GraphQLDownloadAllWorker extends Worker {
    public GraphQLDownloadAllWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        androidx.work.Data inputData = getInputData();
        // The raw value is read from the key-value map instead of through a typed getter, and then
        // converted element by element.
        Object value = inputData.getKeyValueMap().get("category_ids");
        long[] categoryIds;
        // Any value that is not an Object array, including a missing key, leaves categoryIds null,
        // and the worker then only reports success.
        if (value instanceof Object[]) {
            Object[] values = (Object[]) value;
            categoryIds = new long[values.length];
            for (int j = 0; j < values.length; j++) {
                // Each element must be a Number; any other type throws ClassCastException.
                categoryIds[j] = ((Number) values[j]).longValue();
            }
        } else {
            categoryIds = null;
        }

        if (categoryIds != null && categoryIds.length != 0)
        {
            // i counts the ids handled so far, so that the final notification follows the last
            // one.
            int i = 0;
            for (long categoryId : categoryIds) {
                Category category = ReaderHelpers.getCategoryById(getApplicationContext(), categoryId);
                String categoryName = category != null ? category.getName() : null;
                // A category that ReaderHelpers does not find, or that has an empty name, gets no
                // progress notification but is still dispatched.
                if (!TextUtils.isEmpty(categoryName))
                    AppHelper.showNotification(getApplicationContext(), getApplicationContext().getResources().getString(R.string.download_all_notification_header), getApplicationContext().getResources().getString(R.string.download_all_progress, categoryName), true);
                // Categories downloaded by the flashes worker
                if (categoryId == 1000002L || categoryId == 1000003L || categoryId == 1000001L || categoryId == 1000004L) {
                    // The flashes worker receives page 0 and this category id as its input,
                    // checked by WorkDataHelper.validate before the request is built.
                    Map<String, Object> inputMap = new LinkedHashMap<>();
                    inputMap.put("page", 0);
                    inputMap.put("category_id", categoryId);
                    Data workData = new Data(inputMap);
                    WorkDataHelper.validate(workData);
                    OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLFlashesWorker.class);
                    builder.workSpec.input = workData;
                    WorkRequest request = builder.build();
                    WorkManagerHolder holder = WorkManagerHolder.getInstance();
                    if (holder == null) {
                        Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                        return null;
                    }
                    holder.enqueue(request);
                }
                else {
                    // Category downloaded by the "Ma Une" worker
                    if (categoryId == 74090L) {
                        // The Ma Une request carries no input data.
                        WorkRequest request = BooleanToStringHelper.oneTimeRequest(GraphQLMaUneWorker.class);
                        WorkManagerHolder holder = WorkManagerHolder.getInstance();
                        if (holder == null) {
                            Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                            return null;
                        }

                        holder.enqueue(request);
                    } else {
                        Context context = getApplicationContext();
                        // Other categories are processed by a direct call in this worker, with the
                        // two trailing arguments null, not by a separate request.
                        EventLogger.process(categoryId, context, null, null);
                    }
                }
                // For example, with three ids, i is 2 on the third id, which then posts the final
                // notification.
                if (i == categoryIds.length - 1) {
                    AppHelper.showNotification(getApplicationContext(), getApplicationContext().getResources().getString(R.string.download_all_notification_header), getApplicationContext().getResources().getString(R.string.download_all_all_downloaded), false);
                }
                i++;
            }
        }
        return Result.success();
    }

    /** The entry point Java callers reach as Companion.scheduleWork. */
    public static final class Companion {
        /** Queues the download of every given category. */
        public static void scheduleWork(java.util.List<Long> categoryIds) {
            // The list is unboxed one element at a time; a null element throws
            // NullPointerException.
            long[] ids = new long[categoryIds.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = categoryIds.get(i);
            }
            // No constraints are set; the ids go in under "category_ids", the key doWork reads.
            androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(GraphQLDownloadAllWorker.class)
                    .setInputData(new androidx.work.Data.Builder().putLongArray("category_ids", ids).build()).build());
        }
    }
}
