package evdarix.milibrisreader;

/** One side of a relation between two entries. */
public class RelationRef {
}
