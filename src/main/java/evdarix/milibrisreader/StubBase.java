package evdarix.milibrisreader;

/** Base of the stub classes that bring no members of their own. */
public abstract class StubBase {
}
