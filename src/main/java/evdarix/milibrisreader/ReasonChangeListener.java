package evdarix.milibrisreader;

/**
 * Told which reason the user picked in the ad report dialog; hands the choice on to the
 * dispatcher case that stores it and enables the report button.
 */
public final class ReasonChangeListener implements UnaryFunction {
    private final CallbackDispatcher dispatcher;

    public ReasonChangeListener(Object target, int caseIndex) {
        this.dispatcher = new CallbackDispatcher(target, caseIndex);
    }

    @Override
    public Object invoke(Object reason) {
        return dispatcher.invoke(reason);
    }
}
