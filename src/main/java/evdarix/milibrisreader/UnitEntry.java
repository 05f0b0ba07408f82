package evdarix.milibrisreader;

/** The registry entry of one recommendation unit. */
public class UnitEntry {
}
