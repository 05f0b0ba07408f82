package evdarix.milibrisreader;

/** The worker a component registry keeps for one component while it is registered. */
public interface SessionWorker {
}
