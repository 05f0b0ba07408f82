package evdarix.milibrisreader;

/** A schema a wrapper gives access to. */
public interface Schema {
}
