/*
 * Read-only holder that pairs a rule set with metadata, a state and a priority, and exposes the
 * rule set, state and priority through the base class getters.
 */
package evdarix.milibrisreader;

public final class ResultContext extends ResultContextBase {
    /**
     * An Integer, so the value passed in, including null, is returned unchanged by getPriority.
     */
    public final Integer priority;
    public final RuleSet ruleSet;
    public final Metadata metadata;
    public final ContextState state;

    public ResultContext(RuleSet ruleSet, Metadata metadata, ContextState state, Integer priority) {
        this.ruleSet = ruleSet;
        this.metadata = metadata;
        this.state = state;
        this.priority = priority;
    }

    @Override
    public final RuleSet getRuleSet() {
        return ruleSet;
    }

    @Override
    public final Integer getPriority() {
        return priority;
    }

    @Override
    public final ContextState getState() {
        return state;
    }
}
