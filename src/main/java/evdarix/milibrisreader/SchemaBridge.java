package evdarix.milibrisreader;

/** A bridge built on a schema. */
public interface SchemaBridge {
}
