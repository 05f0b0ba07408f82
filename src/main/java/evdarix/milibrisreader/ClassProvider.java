/*
 * Contract for a source that says whether it handles a Class and supplies a ClassBinding for it.
 */
package evdarix.milibrisreader;

public interface ClassProvider {
	boolean supports(Class type);

	ClassBinding provide(Class type);
}
