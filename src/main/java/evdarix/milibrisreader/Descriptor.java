/*
 * Base type whose subclasses supply their own text through describe().
 */
package evdarix.milibrisreader;

public abstract class Descriptor {
    public abstract String describe();
}
