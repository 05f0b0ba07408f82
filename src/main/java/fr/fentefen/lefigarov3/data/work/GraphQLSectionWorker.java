/*
 * Passes a section id, url and ranking type from its input data to EventLogger.logEvent with the
 * application context, then returns success. Companion.scheduleWork builds no input data itself;
 * it forwards the same three values to EventLogger.enqueue, while doWork reads them under the keys
 * "url", "ranking_type" and "category_id".
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import evdarix.milibrisreader.EventLogger;
import evdarix.milibrisreader.Result;

public final class GraphQLSectionWorker extends Worker {
    public GraphQLSectionWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        String sectionUrl = getInputData().getString("url");
        String rankingType = getInputData().getString("ranking_type");
        // section id, -1 when missing
        long sectionId = getInputData().getLong("category_id", -1L);
        EventLogger.logEvent(sectionId, getApplicationContext(), sectionUrl, rankingType);

        return Result.success();
    }

    /** Queues the worker for the section, url and ranking type, under the name Java callers use. */
    public static final class Companion {
        public static void scheduleWork(long sectionId, String url, String rankingType) {
            EventLogger.enqueue(sectionId, url, rankingType);
        }
    }
}
