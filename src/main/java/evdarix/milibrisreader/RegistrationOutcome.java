/*
 * The four possible results of a registration; the empty constructor gives the values no state of
 * their own.
 */
package evdarix.milibrisreader;

public enum RegistrationOutcome {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED;

    RegistrationOutcome() {}
}
