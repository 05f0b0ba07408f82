package evdarix.milibrisreader;

/**
 * Server parameter of a banner mediation slot, once parsed: a classic in-read placement, a
 * recommendations placement, or an error.
 */
public interface ParsedParameter {
}
