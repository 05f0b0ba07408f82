package evdarix.milibrisreader;

/**
 * Hears the activated remote config of a rollouts subscription (kind 16) and hands its rollouts
 * to the subscribed reporter. No file turns a config into rollouts, so only a result that already
 * is a {@link RolloutAssignments} is handed on.
 */
public final class TripleCallbackAdapter implements SuccessListener {
    public final int kind;
    public final Object handler;
    public final Object task;
    public final Object subscriber;

    public TripleCallbackAdapter(int kind, Object handler, Object task, Object subscriber) {
        this.kind = kind;
        this.handler = handler;
        this.task = task;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof RolloutAssignments) {
            ((CrashlyticsRolloutReporter) subscriber).submitRolloutAssignments((RolloutAssignments) result);
        }
    }
}
