package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.ElectionDatabaseHelper;

/**
 * Opens the bundled election database with the application context on the worker thread, which
 * copies it into place on first use. It always reports success.
 */
public final class ElectionDatabaseInitializeWorker extends Worker {

    public ElectionDatabaseInitializeWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        ElectionDatabaseHelper.Companion.getInstance(this.getApplicationContext());
        return Result.success();
    }
}
