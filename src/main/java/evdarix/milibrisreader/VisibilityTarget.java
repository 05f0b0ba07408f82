package evdarix.milibrisreader;

/** Something whose visibility the ad SDK follows; no file gives what it is. */
public interface VisibilityTarget {
}
