package evdarix.milibrisreader;

/** Which sides of a view take the window insets as padding. */
public interface InsetsTarget {
    boolean applyTop();

    boolean applyBottom();
}
