/*
 * Holds one PrimaryService and one SecondaryService together as a pair of final references.
 */
package evdarix.milibrisreader;

public final class ServicePair {
    public final PrimaryService primary;
    public final SecondaryService secondary;

    public ServicePair(PrimaryService primary, SecondaryService secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
