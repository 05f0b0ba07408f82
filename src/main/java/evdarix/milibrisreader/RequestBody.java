package evdarix.milibrisreader;

/**
 * A request body built from text by {@link RequestFactory}.
 */
public abstract class RequestBody extends MutationBody {
}
