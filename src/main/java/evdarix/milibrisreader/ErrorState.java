package evdarix.milibrisreader;

import android.content.Context;

/**
 * A failed state: the search's empty panel showing the error message with a retry button, or
 * the consent screen's state when its web engine failed.
 */
public final class ErrorState extends SearchEmptyState {
    public final String message;
    public final Throwable error;

    public ErrorState(String message) {
        super(android.R.drawable.ic_dialog_alert, 0, null, true);
        this.message = message;
        this.error = null;
    }

    public ErrorState(Throwable error) {
        super(android.R.drawable.ic_dialog_alert, 0, null, true);
        this.message = error.getMessage();
        this.error = error;
    }

    @Override
    public String getTitle(Context context) {
        return message != null ? message : "";
    }
}
