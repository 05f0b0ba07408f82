package evdarix.milibrisreader;

/** Schedules the timeout of a load: the value is handed on when the timeout (ms) runs out. */
public interface TimeoutScheduler {
    RequestHandle schedule(Object value, long timeout);
}
