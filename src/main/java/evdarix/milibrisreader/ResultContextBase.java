package evdarix.milibrisreader;

/** The context a provider builds its result in: the rules, the priority and the state. */
public abstract class ResultContextBase {
    public abstract RuleSet getRuleSet();

    public abstract Integer getPriority();

    public abstract ContextState getState();
}
