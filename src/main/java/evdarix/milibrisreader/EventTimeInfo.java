package evdarix.milibrisreader;

/** When a player analytics event happened, as handed with the event to each listener. */
public interface EventTimeInfo {
}
