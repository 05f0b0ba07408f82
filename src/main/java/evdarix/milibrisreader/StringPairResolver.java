/*
 * Produces one string from two input strings.
 */
package evdarix.milibrisreader;

public interface StringPairResolver {

    String resolve( String first, String second );
}
