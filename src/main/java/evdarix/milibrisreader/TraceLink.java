package evdarix.milibrisreader;

/** The link from a traced task to the call that scheduled it (see {@link TraceScope#LINK}). */
public final class TraceLink {
}
