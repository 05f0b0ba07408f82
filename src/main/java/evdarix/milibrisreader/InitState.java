package evdarix.milibrisreader;

/** One state of an SDK start-up: not started, starting, initialised or cleared. */
public interface InitState {
}
