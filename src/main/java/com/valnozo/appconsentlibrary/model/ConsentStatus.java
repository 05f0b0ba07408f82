/*
 * Enumerates consent states, each paired with an integer id for conversion to and from numbers.
 */
package com.valnozo.appconsentlibrary.model;

public enum ConsentStatus {

    PENDING(0),
    ALLOWED(1),
    DISALLOWED(2),
    MIXED(3),
    UNDEFINED(-1);

    public final int id;

    ConsentStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Maps an id back to its constant; -1 and any unknown id, such as 7, fall through to
     * UNDEFINED.
     */
    public static ConsentStatus valueOf(int id) {
        switch (id) {
            default:
            case -1:
                return UNDEFINED;
            case 0:
                return PENDING;
            case 1:
                return ALLOWED;
            case 2:
                return DISALLOWED;
            case 3:
                return MIXED;
        }
    }
}
