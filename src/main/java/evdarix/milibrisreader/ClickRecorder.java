package evdarix.milibrisreader;

import io.reactivex.functions.Action;

/** Records a click on an in-app message action with the metrics logger. */
public final class ClickRecorder implements Action {
    private final DisplayCallbacks callbacks;
    private final MessageAction action;

    public ClickRecorder(DisplayCallbacks callbacks, MessageAction action) {
        this.callbacks = callbacks;
        this.action = action;
    }

    @Override
    public void run() {
        FiamMessage message = (FiamMessage) callbacks.message;
        if (!message.metadata.testMessage) {
            ((MetricsLogger) callbacks.logger).logEvent(message, "fiam_action", action.actionUrl != null);
        }
    }
}
