/*
 * Contract for building a PendingCall from callbacks and a call context.
 */
package evdarix.milibrisreader;

public interface CallFactory {
    PendingCall createCall(Callbacks callbacks, CallContext callContext);
}
