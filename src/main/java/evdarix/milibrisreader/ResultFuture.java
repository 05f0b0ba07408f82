package evdarix.milibrisreader;

/**
 * The future a request or transformation hands back, completed once with its result or error.
 */
public class ResultFuture extends BaseFuture {
}
