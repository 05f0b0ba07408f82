package evdarix.milibrisreader;

/**
 * Outcome of a unit of background work. Workers report theirs through WorkManager's own
 * {@code ListenableWorker.Result}; this type stands for an outcome passed around within the app.
 */
public abstract class Result {
}
