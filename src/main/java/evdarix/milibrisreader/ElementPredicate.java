package evdarix.milibrisreader;

/** Decides which elements of a collection a filtered view shows. */
public interface ElementPredicate {
    boolean matches(Object element);
}
