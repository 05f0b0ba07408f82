/*
 * Runs one of two actions on a held activity, chosen by taskType: 0 redraws the options menu, and
 * any other value triggers back handling while swallowing two known framework failures.
 */
package evdarix.milibrisreader;

public final class ActivityRunnable implements Runnable {
    public final androidx.activity.ComponentActivity activity;
    public final int taskType;

    public ActivityRunnable(androidx.activity.ComponentActivity backPressableActivity, int taskType) {
        this.taskType = taskType;
        this.activity = backPressableActivity;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                this.activity.invalidateMenu();
                return;
            }
            default: {
                // Runs the superclass back handling, ignoring known framework state errors
                try {
                    this.activity.onBackPressed();
                } catch (IllegalStateException e) {
                    // Matching is by exact message text, so any other IllegalStateException still
                    // propagates to the caller.
                    if (!Equality.areEqual(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    // The same rule applies to a null fragment host: only this exact message is
                    // ignored, and any other NullPointerException is rethrown.
                    if (!Equality.areEqual(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                return;
            }
        }
    }
}
