/*
 * Declares an abstract, empty subclass of BaseLite with no members.
 */
package evdarix.milibrisreader;

public abstract class ReaderBase5 extends BaseLite {
}
