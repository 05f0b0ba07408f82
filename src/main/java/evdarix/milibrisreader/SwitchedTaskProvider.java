/*
 * Maps an integer variant to one of six tasks that buildResult submits to the delegate executor,
 * with getCode returning the code paired with that branch.
 */
package evdarix.milibrisreader;

import android.content.Context;

public final class SwitchedTaskProvider implements ResultProvider {
    public final int variant;
    public final TaskExecutor delegate;
    public static String label;


    public SwitchedTaskProvider(final TaskExecutor delegate, final int variant) {
        this.variant = variant;
        this.delegate = delegate;
    }

    @Override
    public final ListenableFuture2 buildResult() {
        // Values outside 0 to 4 fall to the default, so variant 9 or -1 submits FOR_CODE_51 and
        // reports 51.
        switch (this.variant) {
            case 0:
                return this.delegate.submit(new TaskFactory(7));

            case 1:
                return this.delegate.submit(TaskFactory.FOR_CODE_20);

            case 2:
                return this.delegate.submit(TaskConstant.INSTANCE);

            case 3:
                // Only this branch hands the provider itself to the task factory.
                return this.delegate.submit(new TaskFactory(this));

            case 4:
                return this.delegate.submit(new TaskFactory(10));

            default:
                return this.delegate.submit(TaskFactory.FOR_CODE_51);
        }
    }

    @Override
    public final int getCode() {
        // Must stay in step with buildResult's switch: variant 1 pairs FOR_CODE_20 with 20, and
        // the default pairs FOR_CODE_51 with 51.
        switch (this.variant) {
            case 0:
                return 55;

            case 1:
                return 20;

            case 2:
                return 24;

            case 3:
                return 27;

            case 4:
                return 45;

            default:
                return 51;
        }
    }

    /**
     * Fixes variant 3 (code 27); the context is not stored.
     */
    public SwitchedTaskProvider(Context context, TaskExecutor delegate) {
        variant = 3;
        this.delegate = delegate;

    }

}
