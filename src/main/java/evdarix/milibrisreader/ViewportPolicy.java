package evdarix.milibrisreader;

/** The policy a reader configuration carries for fitting pages to the viewport; compared by identity. */
public final class ViewportPolicy {
}
