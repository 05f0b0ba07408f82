package evdarix.milibrisreader;

/** The rules a provider result is chosen by. */
public interface RuleSet {
}
