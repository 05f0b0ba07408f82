/*
 * Four priority levels; ordinal 0 is IMMEDIATE and ordinal 3 is LOW.
 */
package evdarix.milibrisreader;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
