package evdarix.milibrisreader;

/**
 * One remote-config rollout the app is in; {@link RolloutEntryData} holds its values.
 */
public abstract class RolloutEntry {
}
