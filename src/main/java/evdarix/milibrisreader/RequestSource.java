package evdarix.milibrisreader;

/** Where a page request comes from; no file gives its values. */
public final class RequestSource {
}
