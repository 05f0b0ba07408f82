/*
 * Callback that does nothing beyond checking its argument. invoke casts the value to TargetOptions
 * or TargetConfig, depending on the variant chosen at construction, and calls getClass on it. A
 * value of the wrong type therefore throws ClassCastException, and a null throws
 * NullPointerException. The one-argument accept forwards to invoke, while the accept that takes a
 * ConsumerContext ignores both of its arguments.
 */
package evdarix.milibrisreader;

public final class NoOpConsumer implements ValueConsumer, ConfigStep, Callback {
    /**
     * Selects which type invoke expects; variants 0 to 28 have their own cases, and any other
     * value behaves like 15.
     */
    public final int variant;

    public NoOpConsumer(int i) {
        this.variant = i;
    }

    /**
     * Does nothing and performs no type or null checks.
     */
    @Override
    public void accept(Object obj, ConsumerContext consumerContext) {
    }

    /**
     * Same checks as invoke.
     */
    @Override
    public void accept(Object value) {
        invoke(value);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.variant) {
            // Variants 0, 4, 6, 9, 12, 15 and 18, plus any unlisted value, expect TargetOptions;
            // all other listed variants expect TargetConfig.
            case 0:
                ((TargetOptions) obj).getClass();
                return;
            case 1:
                ((TargetConfig) obj).getClass();
                return;
            case 2:
                ((TargetConfig) obj).getClass();
                return;
            case 3:
                ((TargetConfig) obj).getClass();
                return;
            case 4:
                ((TargetOptions) obj).getClass();
                return;
            case 5:
                ((TargetConfig) obj).getClass();
                return;
            case 6:
                ((TargetOptions) obj).getClass();
                return;
            case 7:
                ((TargetConfig) obj).getClass();
                return;
            case 8:
                ((TargetConfig) obj).getClass();
                return;
            case 9:
                ((TargetOptions) obj).getClass();
                return;
            case 10:
                ((TargetConfig) obj).getClass();
                return;
            case 11:
                ((TargetConfig) obj).getClass();
                return;
            case 12:
                ((TargetOptions) obj).getClass();
                return;
            case 13:
                ((TargetConfig) obj).getClass();
                return;
            case 14:
                ((TargetConfig) obj).getClass();
                return;
            // Shares the default branch, so negative values and values above 28 also expect
            // TargetOptions.
            case 15:
            default:
                ((TargetOptions) obj).getClass();
                return;
            case 16:
                ((TargetConfig) obj).getClass();
                return;
            case 17:
                ((TargetConfig) obj).getClass();
                return;
            case 18:
                ((TargetOptions) obj).getClass();
                return;
            case 19:
                ((TargetConfig) obj).getClass();
                return;
            case 20:
                ((TargetConfig) obj).getClass();
                return;
            case 21:
                ((TargetConfig) obj).getClass();
                return;
            case 22:
                ((TargetConfig) obj).getClass();
                return;
            case 23:
                ((TargetConfig) obj).getClass();
                return;
            case 24:
                ((TargetConfig) obj).getClass();
                return;
            case 25:
                ((TargetConfig) obj).getClass();
                return;
            case 26:
                ((TargetConfig) obj).getClass();
                return;
            case 27:
                ((TargetConfig) obj).getClass();
                return;
            case 28:
                ((TargetConfig) obj).getClass();
                return;
        }
    }
}
