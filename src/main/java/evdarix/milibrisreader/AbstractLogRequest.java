package evdarix.milibrisreader;

/**
 * Base of the requests that carry a batch of log events from one client and log source to the
 * logging endpoint.
 */
public abstract class AbstractLogRequest {
}
