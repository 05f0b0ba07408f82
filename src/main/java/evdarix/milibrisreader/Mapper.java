/*
 * Function-style contract: apply maps one input object to a result.
 */
package evdarix.milibrisreader;

public interface Mapper {
    Object apply(Object input);
}
