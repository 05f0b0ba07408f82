package evdarix.milibrisreader;

/**
 * Told the outcome of an HTTP call: the same callback as ActionSource, under the name some
 * request helpers take.
 */
public interface ResponseCallback extends ActionSource {
}
