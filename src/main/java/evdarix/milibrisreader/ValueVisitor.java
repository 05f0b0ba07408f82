package evdarix.milibrisreader;

/** Visits the values of a structure one by one. */
public interface ValueVisitor {
    void visit(Object target);
}
