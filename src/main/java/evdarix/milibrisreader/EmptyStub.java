/*
 * Declares a final StubBase subclass that adds no members of its own.
 */
package evdarix.milibrisreader;

public final class EmptyStub extends StubBase {
}
