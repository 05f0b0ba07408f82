package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import evdarix.milibrisreader.DatabaseInitializer;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.Result;

/**
 * Runs the reader database initializer with the application context on the worker thread. It
 * always reports success.
 */
public final class ElectionDatabaseInitializeWorker extends Worker {

    public ElectionDatabaseInitializeWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        DatabaseInitializer dbHelper = ReaderDatabase.databaseInitializer;
        Context context = this.getApplicationContext();
        dbHelper.initialize(context);
        return Result.success();
    }
}
