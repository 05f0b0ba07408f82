/*
 * Three execution modes; the enum itself defines no behavior for them.
 */
package evdarix.milibrisreader;

public enum ExecutionMode {
    BLOCKING,
    FUTURE,
    ASYNC
}
