/*
 * Holds a single UrlProvider, set once at construction.
 */
package evdarix.milibrisreader;

public final class FieldHolder {
    public final UrlProvider value;

    public FieldHolder(UrlProvider urlProvider) {
        this.value = urlProvider;
    }
}
