/*
 * Declares a final subclass of no9 that adds no members.
 */
package evdarix.milibrisreader;

public final class EmptyLibraryStub extends no9 {
}
