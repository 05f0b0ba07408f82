// Stand-in for the AT Internet tracker (com.atinternet:Tracker, not served by the registry): hits are built and
// logged on the device, nothing is sent.
package com.atinternet.tracker;

/** A numbered custom variable of the next hit. */
public class CustomVar {
    final int id;
    final String value;
    final CustomVarType type;

    CustomVar(int id, String value, CustomVarType type) {
        this.id = id;
        this.value = value;
        this.type = type;
    }

    /** Scope of a custom variable; Screen variables go with screen and gesture hits. */
    public enum CustomVarType {
        Screen
    }
}
