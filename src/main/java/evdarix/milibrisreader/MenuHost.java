/*
 * Declares how menu providers are added to a host and later removed from it.
 */
package evdarix.milibrisreader;

public interface MenuHost {
    void addMenuProvider(Marker9 menuProvider);
    void removeMenuProvider(Marker9 menuProvider);
}
