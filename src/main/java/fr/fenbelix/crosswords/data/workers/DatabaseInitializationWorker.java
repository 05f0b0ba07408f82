/*
 * A WorkManager job that calls ReaderDatabase.getInstance with the application context on the
 * worker's background thread, and reports success once that call returns.
 */
package fr.fenbelix.crosswords.data.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import evdarix.milibrisreader.ReaderDatabase;

public final class DatabaseInitializationWorker extends Worker {
	public DatabaseInitializationWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
		super(appContext, workerParams);
	}

	@NonNull
	@Override
	public final Result doWork() {
		ReaderDatabase.getInstance(getApplicationContext());
		return Result.success();
	}
}
