/*
 * Builds a ProviderResult from an input and a context, or supplies a default one.
 */
package evdarix.milibrisreader;

public interface ResultProvider {

    public ProviderResult createResult(ResultInput input, ResultContext context);

    public ProviderResult getDefaultResult();
}
